package com.renlalio.metrica.alarms.alarmservice.persistence.email.dao;

/**
 * This interface defines all the constants required for
 * data persistence using a JDBC DAO mechanism implementing the AlarmEmailTemplateDAO
 * <p>
 * @see com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO
 */
public interface AlarmEmailTemplateJdbcDAOConstants {

    /**
     * Every *_INDEX value is the 1-based position of a ? placeholder in its statement and must
     * change with it. In SQL_UPDATE the id is 4 because the WHERE clause follows the three SET
     * values. The DAO binds SQL_CREATE's RETURNING INTO placeholder as literal index 4. SQL_CREATE
     * spells out its column names and the ALARM_EMAIL_TEMPLATES_SEQ sequence instead of using the
     * constants, so renaming a COLUMN_* value does not change the insert. All the strings are
     * compile-time constants built by concatenation. For example, SQL_SELECT_BY_PRIMARY_KEY is
     * SQL_SELECT followed by " WHERE ID=?".
     */
    static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
    /** The alarm email template table name **/
    static final String TABLE_NAME                     = "ALARM_EMAIL_TEMPLATES";
    /** The alarm email template unique id column **/
    static final String COLUMN_ID                      = "ID";
    /** The alarm email template display name column **/
    static final String COLUMN_DISPLAY_NAME            = "DISPLAY_NAME";
    /** The alarm email template message content column **/
    static final String COLUMN_MESSAGE_TEMPLATE        = "MESSAGE_TEMPLATE";
    /** The alarm email template subject content column **/
    static final String COLUMN_SUBJECT_TEMPLATE        = "SUBJECT_TEMPLATE";

    /** Select statement to retrieve all fields for a alarm email template*/
    static final String SQL_SELECT= "SELECT "+COLUMN_ID+", "+COLUMN_DISPLAY_NAME+", "+COLUMN_MESSAGE_TEMPLATE
                                + ", "+COLUMN_SUBJECT_TEMPLATE+" FROM "+TABLE_NAME;

    /** Select the id and display name of all alarm email templates */
    static final String SQL_SELECT_SUMMARY= "SELECT "+COLUMN_ID+", "+COLUMN_DISPLAY_NAME
                                + " FROM "+TABLE_NAME;
    /** Select all alarm email templates, read only */
    static final String SQL_SELECT_ALL= SQL_SELECT
                                +" FOR READ ONLY";

    /** Select all alarm email template summaries */
    static final String SQL_SELECT_ALL_SUMMARIES = SQL_SELECT_SUMMARY;

    /**  Select by primary key */
    static final String SQL_SELECT_BY_PRIMARY_KEY = SQL_SELECT+" WHERE "+COLUMN_ID+"=?";

    /** index of primary key column in the SQL_SELECT_BY_PRIMARY_KEY */
    static final int    SQL_SELECT_BY_PRIMARY_KEY_INDEX   = 1;

    /**  Select alarm email templates by display name */
    static final String SQL_SELECT_BY_DISPLAY_NAME = SQL_SELECT+" WHERE "+COLUMN_DISPLAY_NAME+"=?";

    /** index of the display name column in the SQL_SELECT_BY_DISPLAY_NAME */
    static final int    SQL_SELECT_BY_DISPAY_NAME_INDEX   = 1;

    /**  Create a new alarm email template*/
    static final String SQL_CREATE = "BEGIN INSERT INTO "+TABLE_NAME
                                +"( ID, DISPLAY_NAME, MESSAGE_TEMPLATE, SUBJECT_TEMPLATE)"
                                +" VALUES (ALARM_EMAIL_TEMPLATES_SEQ.NEXTVAL,?,?,?)"
                                + " RETURNING ID INTO ?; END;";

    /** Create index for the alarm email template display name*/
    static final int SQL_CREATE_INDEX_DISPLAY_NAME      = 1;
    /** Create index for the alarm email template message template*/
    static final int SQL_CREATE_INDEX_MESSAGE_TEMPLATE  = 2;
    /** Create index for the alarm email template subject*/
    static final int SQL_CREATE_INDEX_SUBJECT_TEMPLATE  = 3;

    /** Update an alarm email template */
    static final String SQL_UPDATE = "UPDATE "+TABLE_NAME
                                +" SET "+COLUMN_DISPLAY_NAME+"=?"
                                +", "+COLUMN_MESSAGE_TEMPLATE+"=?"
                                +", "+COLUMN_SUBJECT_TEMPLATE+"=? "
                                +" WHERE "+COLUMN_ID+"=?";

    /** Update index for alarm email template display name */
    static final int SQL_UPDATE_INDEX_DISPLAY_NAME  = 1;
    /** Update index for alarm email template message template */
    static final int SQL_UPDATE_INDEX_MESSAGE_TEMPLATE = 2;
    /** Update index for alarm email template subject template*/
    static final int SQL_UPDATE_INDEX_SUBJECT_TEMPLATE = 3;
    /** Update index for alarm email template id*/
    static final int SQL_UPDATE_INDEX_ID     = 4;

    /**  Delete from alarm email template */
    static final String SQL_DELETE = "DELETE FROM "+TABLE_NAME
                                +" WHERE "+COLUMN_ID+"=?";

    /** Delete index */
    static final int SQL_DELETE_INDEX_ID   = 1;

}
