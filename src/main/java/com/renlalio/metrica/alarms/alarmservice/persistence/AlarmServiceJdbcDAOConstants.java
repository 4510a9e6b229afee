package com.renlalio.metrica.alarms.alarmservice.persistence;

/**
 * Provides constants for Data Access Object classes and other used
 * classes, defining the persistence context with SQL statements and
 * other textual descriptors.
 */
public interface AlarmServiceJdbcDAOConstants
{
    String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

    /**
     * Alarm Template definition table name.
     */
    String ALARM_TEMPLATES_TABLE_NAME = "ALARM_TEMPLATES";
    /**
     * Alarm document hierarchy table (used by templates and definitions).
     */
    String ALARM_DOCUMENT_CONTEXT_TABLE_NAME = "ALARM_DOCUMENT_CONTEXT";
    /**
     * Alarm definition table name.
     */
    String ALARM_DEFINITIONS_TABLE_NAME = "ALARM_DEFINITIONS";
    /**
     * Alarm export rules table name.
     */
    String ALARM_EXPORT_RULES_TABLE_NAME = "ALARM_EXPORT_RULES";
    /**
     * Alarm export targets table name.
     */
    String ALARM_EXPORT_TARGETS_TABLE_NAME = "ALARM_EXPORT_TARGETS";
    /**
     * Alarm export target groups table name.
     */
    String ALARM_EXPORT_TARGET_GROUPS_TABLE_NAME =
       "ALARM_EXPORT_TARGET_GROUPS";

    /**
     * Context ID field name (for hierarchy and definitions tables).
     */
    String COLUMN_CONTEXT_ID = "CONTEXT_ID";
    /**
     * Time stamp field name (for templates and definitions tables).
     */
    String COLUMN_TIME_STAMP = "TIME_STAMP";
    /**
     * Version ID field name (for templates and definitions tables).
     */
    String COLUMN_VERSION_ID = "VERSION_ID";
    /**
     * XML document field name (for templates and definitions tables).
     */
    String COLUMN_XML_DOCUMENT = "XML_DOCUMENT";
    /**
     * Definition activation flag fname (in definitions table).
     */
    String COLUMN_IS_ACTIVE = "IS_ACTIVE";
    /**
     * Table ID fields.
     */
    String COLUMN_ID = "ID";
    /**
     * Target ID field name (used as an identifier for alarm objects).
     */
    String COLUMN_TARGET_ID = "TARGET_ID";

    /**
     * Template name field name (for template table).
     */
    String COLUMN_TEMPLATE_NAME = "TEMPLATE_NAME";
    /**
     * Context name field (for document context hierarchy table).
     */
    String COLUMN_CONTEXT_NAME = "CONTEXT_NAME";
    /**
     * Parent ID field name (for document context hierarchy table).
     */
    String COLUMN_PARENT_ID = "PARENT_ID";
    /**
     * Definition ID field name (for definition table).
     */
    String COLUMN_ALARM_ID = "ALARM_ID";
    /**
     * Definition name field name (for definition table).
     */
    String COLUMN_DEFINITION_NAME = "DEFINITION_NAME";
    /**
     * RULE NAME field name (for export rules table).
     */
    String COLUMN_RULE_NAME = "RULE_NAME";
    /**
     * Field name for alarm export format (in export rules).
     */
    String COLUMN_ALARM_EXPORT_FORMAT = "ALARM_EXPORT_FORMAT";
    /**
     * Field name for alarm types to be exported via a rule.
     */
    String COLUMN_ALARM_TYPES = "ALARM_TYPES";
    /**
     * Field name for target group links associated with export rule.
     */
    String COLUMN_TARGET_GROUP_ID = "TARGET_GROUP_ID";
    /**
     * Field name for export rule target URL.
     */
    String COLUMN_TARGET_LOCATION = "TARGET_LOCATION";
    /**
     * Field name for a type of alarm export target.
     */
    String COLUMN_TARGET_TYPE = "TARGET_TYPE";
    /**
     * Field name for target group name.
     */
    String COLUMN_TARGET_GROUP_NAME = "TARGET_GROUP_NAME";
    /**
     * Field name for target group names being referenced by this target group.
     */
    String COLUMN_TARGET_LIST = "TARGET_LIST";

    /**
     * SQL statements for alarm templates table.
     */
    String SQL_CREATE_TEMPLATE =
       "INSERT INTO ALARM_TEMPLATES( " +
       "CONTEXT_ID, TEMPLATE_NAME, TIME_STAMP, VERSION_ID, " +
       "XML_DOCUMENT) " +
       "VALUES (?,?,?,?,?)";

    String SQL_SELECT_ALL_TEMPLATES =
       "SELECT CONTEXT_ID, TEMPLATE_NAME, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_TEMPLATES";

    /**
     * Parameters bind in the order TEMPLATE_NAME, CONTEXT_ID, VERSION_ID. The delete statement
     * below uses a different order, so the bind code for one cannot be reused for the other.
     */
    String SQL_SELECT_TEMPLATE_BY_PRIMARY_KEY =
       "SELECT CONTEXT_ID, TEMPLATE_NAME, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_TEMPLATES WHERE TEMPLATE_NAME =? AND CONTEXT_ID=? AND VERSION_ID=?";

    String SQL_SELECT_TEMPLATES_BY_CONTEXT_ID =
       "SELECT CONTEXT_ID, TEMPLATE_NAME, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_TEMPLATES WHERE CONTEXT_ID=? ";

    /**
     * There is no ORDER BY, so the row order says nothing about which version is the latest.
     */
    String SQL_SELECT_ALL_TEMPLATE_VERSIONS =
       "SELECT CONTEXT_ID, TEMPLATE_NAME, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_TEMPLATES WHERE TEMPLATE_NAME =? AND CONTEXT_ID=? ";

    /**
     * Parameters bind in the order CONTEXT_ID, TEMPLATE_NAME, VERSION_ID.
     */
    String SQL_DELETE_TEMPLATE =
       "DELETE FROM ALARM_TEMPLATES WHERE CONTEXT_ID=? AND TEMPLATE_NAME=? AND VERSION_ID=?";

    /**
     * SQL statements for alarm document context table.
     */
    String SQL_CREATE_DOCUMENT_CONTEXT =
       "BEGIN INSERT INTO ALARM_DOCUMENT_CONTEXT( " +
       "CONTEXT_ID, CONTEXT_NAME, PARENT_ID) " +
       "VALUES (ALARM_DOCUMENT_CONTEXT_SEQ.NEXTVAL,?,?) RETURNING CONTEXT_ID INTO ?; END;";

    String SQL_SELECT_DOCUMENT_CONTEXT =
       "SELECT CONTEXT_ID, CONTEXT_NAME, PARENT_ID FROM ALARM_DOCUMENT_CONTEXT";

    String SQL_SELECT_DOCUMENT_CONTEXT_BY_NAME =
       "SELECT CONTEXT_ID, CONTEXT_NAME, PARENT_ID FROM ALARM_DOCUMENT_CONTEXT WHERE CONTEXT_NAME=?";

    String SQL_SELECT_DOCUMENT_CONTEXT_BY_PK =
       "SELECT CONTEXT_ID, CONTEXT_NAME, PARENT_ID FROM ALARM_DOCUMENT_CONTEXT WHERE CONTEXT_ID=?";

    /**
     * A comparison with NULL is never true in SQL, so binding null here returns no rows, even for
     * contexts whose PARENT_ID is NULL.
     */
    String SQL_SELECT_DOCUMENT_CONTEXT_BY_PARENT_ID =
       "SELECT CONTEXT_ID, CONTEXT_NAME, PARENT_ID FROM ALARM_DOCUMENT_CONTEXT WHERE PARENT_ID=?";

    /**
     * This removes only the context row. Templates, definitions and child contexts that reference
     * this CONTEXT_ID are not touched by this statement.
     */
    String SQL_DELETE_DOCUMENT_CONTEXT =
       "DELETE FROM ALARM_DOCUMENT_CONTEXT WHERE CONTEXT_ID=? ";

    /**
     * SQL statements for alarm definition create/update operations.
     */
    String SQL_CREATE_DEFINITION =
       "INSERT INTO ALARM_DEFINITIONS( " +
       "ALARM_ID, CONTEXT_ID, DEFINITION_NAME, " +
       "IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT) " +
       "VALUES (?,?,?,?,?,?,?)";

    /**
     * Only IS_ACTIVE is ever changed on an existing definition. IS_ACTIVE is the first parameter,
     * followed by the three key columns.
     */
    String SQL_UPDATE_DEFINITION =
       "UPDATE ALARM_DEFINITIONS SET IS_ACTIVE=? WHERE DEFINITION_NAME =? AND CONTEXT_ID=? AND VERSION_ID=?";

    /**
     * SQL statements for alarm definition read operations.
     */
    String SQL_SELECT_ALL_DEFINITIONS =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS";

    /**
     * Parameters bind in the order DEFINITION_NAME, CONTEXT_ID, VERSION_ID, the same as the delete
     * statement.
     */
    String SQL_SELECT_DEFINITION_BY_PRIMARY_KEY =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS WHERE DEFINITION_NAME =? AND CONTEXT_ID=? AND VERSION_ID=?";

    String SQL_SELECT_ALL_DEFINITION_VERSIONS =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS WHERE DEFINITION_NAME =? AND CONTEXT_ID=? ";

    /**
     * This can return several versions of one alarm. There is no ORDER BY, so choosing the latest
     * has to rely on TIME_STAMP or VERSION_ID, not on row order.
     */
    String SQL_SELECT_ALL_DEFINITION_BY_ALARM_ID =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS WHERE ALARM_ID=? ";

    String SQL_SELECT_ALL_DEFINITION_BY_CONTEXT_ID =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS WHERE CONTEXT_ID=? ";

    /**
     * The flag is stored as 'T' or 'F'. A row holding any other value, or NULL, appears in neither
     * the active list nor the inactive list.
     */
    String SQL_SELECT_ALL_ACTIVE_DEFINITIONS =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS WHERE IS_ACTIVE='T' ";

    String SQL_SELECT_ALL_INACTIVE_DEFINITIONS =
       "SELECT ALARM_ID, CONTEXT_ID, DEFINITION_NAME, IS_ACTIVE, TIME_STAMP, VERSION_ID, XML_DOCUMENT FROM ALARM_DEFINITIONS WHERE IS_ACTIVE='F' ";

    /**
     * SQL statements for alarm definition delete operations.
     */
    String SQL_DELETE_DEFINITION =
       "DELETE FROM ALARM_DEFINITIONS WHERE DEFINITION_NAME=? AND CONTEXT_ID=? AND VERSION_ID=?";

    /**
     * SQL statements for alarm export operations.
     */
    String SQL_CREATE_EXPORT_RULES =
       "INSERT INTO ALARM_EXPORT_RULES( " +
       "ID, RULE_NAME, ALARM_EXPORT_FORMAT, ALARM_TYPES, IS_ACTIVE, " +
       "TARGET_GROUP_ID, TARGET_ID) " +
       "VALUES (ALARM_EXPORT_RULES_SEQ.NEXTVAL,?,?,?,?,?,?)";

    /**
     * ID is the seventh and last parameter. Every other column is overwritten, so all six values
     * must be supplied.
     */
    String SQL_UPDATE_EXPORT_RULES =
       "UPDATE ALARM_EXPORT_RULES SET RULE_NAME=?, ALARM_EXPORT_FORMAT=?, ALARM_TYPES=?, " +
       "IS_ACTIVE=?, TARGET_GROUP_ID=?, TARGET_ID=? WHERE ID=?";

    /**
     * These use the same 'T'/'F' flag values as the definitions table.
     */
    String SQL_ACTIVATE_EXPORT_RULES =
       "UPDATE ALARM_EXPORT_RULES SET IS_ACTIVE='T' WHERE ID=?";

    String SQL_INACTIVATE_EXPORT_RULES =
       "UPDATE ALARM_EXPORT_RULES SET IS_ACTIVE='F' WHERE ID=?";

    String SQL_SELECT_ALL_EXPORT_RULES =
       "SELECT ID, RULE_NAME, ALARM_EXPORT_FORMAT, ALARM_TYPES, " +
       "IS_ACTIVE, TARGET_GROUP_ID, TARGET_ID " +
       "FROM ALARM_EXPORT_RULES";

    String SQL_SELECT_EXPORT_RULES_BY_PK =
       "SELECT ID, RULE_NAME, ALARM_EXPORT_FORMAT, ALARM_TYPES, " +
       "IS_ACTIVE, TARGET_GROUP_ID, TARGET_ID " +
       "FROM ALARM_EXPORT_RULES WHERE ID=?";

    String SQL_SELECT_EXPORT_RULES_BY_RULE_NAME =
       "SELECT ID, RULE_NAME, ALARM_EXPORT_FORMAT, ALARM_TYPES, " +
       "IS_ACTIVE, TARGET_GROUP_ID, TARGET_ID " +
       "FROM ALARM_EXPORT_RULES WHERE RULE_NAME=?";

    String SQL_DELETE_EXPORT_RULES =
       "DELETE FROM ALARM_EXPORT_RULES WHERE ID=?";

    /**
     * SQL statements for export target operations.
     */
    String SQL_CREATE_EXPORT_TARGETS =
       "INSERT INTO ALARM_EXPORT_TARGETS( " +
       "ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE) " +
       "VALUES (ALARM_EXPORT_TARGETS_SEQ.NEXTVAL,?,?,?)";

    /**
     * ID is the fourth parameter. ID is the key generated by the sequence, while TARGET_ID is the
     * caller-facing identifier and can itself be changed here.
     */
    String SQL_UPDATE_EXPORT_TARGETS =
       "UPDATE ALARM_EXPORT_TARGETS SET TARGET_ID=?, TARGET_LOCATION=?, " +
       "TARGET_TYPE=? WHERE ID=?";

    String SQL_SELECT_ALL_EXPORT_TARGETS =
       "SELECT ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE " +
       "FROM ALARM_EXPORT_TARGETS";

    String SQL_SELECT_EXPORT_TARGETS_BY_PK =
       "SELECT ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE " +
       "FROM ALARM_EXPORT_TARGETS WHERE ID=?";

    /**
     * This filters on TARGET_ID, the caller-facing identifier, not on the sequence key ID.
     */
    String SQL_SELECT_EXPORT_TARGETS_BY_TARGET_ID =
       "SELECT ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE " +
       "FROM ALARM_EXPORT_TARGETS WHERE TARGET_ID=?";

    /**
     * This deletes by the sequence key ID, so a target known only by TARGET_ID must be looked up
     * first.
     */
    String SQL_DELETE_EXPORT_TARGETS =
       "DELETE FROM ALARM_EXPORT_TARGETS WHERE ID=?";

    /**
     * SQL statements for export target group transactions.
     */
    String SQL_CREATE_EXPORT_TARGET_GROUPS =
       "INSERT INTO ALARM_EXPORT_TARGET_GROUPS( " +
       "ID, TARGET_GROUP_NAME, TARGET_LIST) " +
       "VALUES (ALARM_EXPORT_TARGET_GROUPS_SEQ.NEXTVAL,?,?)";

    /**
     * ID is the third parameter; the name and the list are both overwritten.
     */
    String SQL_UPDATE_EXPORT_TARGET_GROUPS =
       "UPDATE ALARM_EXPORT_TARGET_GROUPS SET TARGET_GROUP_NAME=?, " +
       "TARGET_LIST=? WHERE ID=? ";

    String SQL_SELECT_ALL_EXPORT_TARGET_GROUPS =
       "SELECT ID, TARGET_GROUP_NAME, TARGET_LIST " +
       "FROM ALARM_EXPORT_TARGET_GROUPS";

    String SQL_SELECT_EXPORT_TARGET_GROUPS_BY_PK =
       "SELECT ID, TARGET_GROUP_NAME, TARGET_LIST " +
       "FROM ALARM_EXPORT_TARGET_GROUPS WHERE ID=?";

    /**
     * This filters on TARGET_GROUP_NAME, so the group name is what gets bound.
     */
    String SQL_SELECT_EXPORT_TARGET_GROUPS_BY_TARGET_GROUP_ID =
       "SELECT ID, TARGET_GROUP_NAME, TARGET_LIST " +
       "FROM ALARM_EXPORT_TARGET_GROUPS WHERE TARGET_GROUP_NAME=?";

    /**
     * This deletes by the sequence key ID, not by group name.
     */
    String SQL_DELETE_EXPORT_TARGET_GROUPS =
       "DELETE FROM ALARM_EXPORT_TARGET_GROUPS WHERE ID=?";
}
