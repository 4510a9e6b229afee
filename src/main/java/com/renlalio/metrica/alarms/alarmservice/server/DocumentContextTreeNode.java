package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * A document context (directory) and its child contexts, without documents.
 */
public final class DocumentContextTreeNode implements java.io.Serializable
{
    public String contextName;
    public DocumentContextTreeNode[] children;

    public DocumentContextTreeNode(String contextName, DocumentContextTreeNode[] children)
    {
        this.contextName = contextName;
        this.children = children;
    }
}
