/*
 * Holds one email alarm template as four mutable strings, filled by setters or copied from another
 * instance. Equality compares all four strings ignoring case and treats two nulls as equal. The
 * hash is built from the id alone, folded to lower case, so any two equal templates hash alike.
 */
package com.renlalio.metrica.alarms.alarmservice.common.email.model;

/**
 * An email alarm template: an id, a display name and the subject and
 * message templates.
 */
public class AlarmEmailTemplate implements AlarmEmailTemplateSummary
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * All four fields stay null until a setter or the copy constructor fills them; the getters,
     * toString, equals and hashCode all accept null field values.
     */
    private String id = null;
    private String displayName = null;
    private String messageTemplate = null;
    private String subjectTemplate = null;


    public AlarmEmailTemplate()
    {
    }


    public AlarmEmailTemplate(final AlarmEmailTemplate template)
    {
        // Copies the four references field by field; a null template throws NullPointerException
        // here.
        this.id = template.getId();
        this.displayName = template.getDisplayName();
        this.subjectTemplate = template.getSubjectTemplate();
        this.messageTemplate = template.getMessageTemplate();
    }


    public void setId(final String id)
    {
        this.id = id;
    }


    public void setDisplayName(final String displayName)
    {
        this.displayName = displayName;
    }


    public void setMessageTemplate(final String messageTemplate)
    {
        this.messageTemplate = messageTemplate;
    }


    public void setSubjectTemplate(final String subjectTemplate)
    {
        this.subjectTemplate = subjectTemplate;
    }


    public String getId()
    {
        return this.id;
    }


    public String getDisplayName()
    {
        return this.displayName;
    }


    public String getMessageTemplate()
    {
        return this.messageTemplate;
    }


    public String getSubjectTemplate()
    {
        return this.subjectTemplate;
    }


    public String toString()
    {
        // Fields are joined with commas in the order id, display name, message, subject, with a
        // null field shown as the text null.
        StringBuffer buffer = new StringBuffer();

        buffer.append(getId());
        buffer.append(", ");
        buffer.append(getDisplayName());
        buffer.append(", ");
        buffer.append(getMessageTemplate());
        buffer.append(", ");
        buffer.append(getSubjectTemplate());

        return buffer.toString();
    }


    public boolean equals(Object object)
    {
        boolean equals = false;

        if ((null != object) && (object instanceof AlarmEmailTemplate))
        {
            AlarmEmailTemplate otherTemplate =
                    (AlarmEmailTemplate) object;

            // Each of the four fields must match ignoring case, so templates that differ only in
            // letter case are equal.
            equals = (stringsEqual(this.getId(), otherTemplate.getId()) &&
                      stringsEqual(this.getDisplayName(), otherTemplate.getDisplayName()) &&
                      stringsEqual(this.getMessageTemplate(),
                            otherTemplate.getMessageTemplate()) &&
                      stringsEqual(this.getSubjectTemplate(),
                            otherTemplate.getSubjectTemplate()));
        }

        return equals;
    }


    /**
     * Agrees with equals: built from the id, each character taken the way equalsIgnoreCase
     * compares it, so ids "A1" and "a1" hash alike.
     */
    public int hashCode()
    {
        int hash = 0;
        String id = getId();

        // Steps by code point, so a surrogate pair counts as one character, and a null id leaves
        // the hash at 0; for id "ab" the hash is 31 * 97 + 98 = 3105.
        for (int i = 0; (null != id) && (i < id.length()); i += Character.charCount(id.codePointAt(i)))
        {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(id.codePointAt(i)));
        }

        return hash;
    }


    // Null-safe, case-insensitive comparison
    private boolean stringsEqual(String string1, String string2)
    {
        boolean equals = false;

        // Identity covers two nulls or the same instance; if only the first string is null, the
        // result stays false.
        if (string1 == string2)
        {
            equals = true;
        }
        else if (null != string1)
        {
            equals = string1.equalsIgnoreCase(string2);
        }

        return equals;
    }
}
