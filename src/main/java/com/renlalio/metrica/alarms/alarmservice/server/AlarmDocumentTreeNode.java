package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * A document context (directory) with the summaries of the documents in it and its child contexts.
 */
public final class AlarmDocumentTreeNode implements java.io.Serializable
{
    public String contextName;
    public AlarmDocumentSummary[] documents;
    public AlarmDocumentTreeNode[] children;

    public AlarmDocumentTreeNode(String contextName, AlarmDocumentSummary[] documents,
                                 AlarmDocumentTreeNode[] children)
    {
        this.contextName = contextName;
        this.documents = documents;
        this.children = children;
    }
}
