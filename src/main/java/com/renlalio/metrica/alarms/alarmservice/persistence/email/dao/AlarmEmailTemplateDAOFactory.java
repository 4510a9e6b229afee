package com.renlalio.metrica.alarms.alarmservice.persistence.email.dao;

/**
 *
 * The AlarmEmailTemplateDAOFactory class is a factory for AlarmEmailTemplateDAO instances.
 *
 *
 */

public class AlarmEmailTemplateDAOFactory {

    /**
     * SCCS info for version control.
     */
    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

    /**
     * The static instance of AlarmEmailTemplateDAOFactory.
     */

    private static AlarmEmailTemplateDAOFactory factory = new AlarmEmailTemplateDAOFactory();

    /**
     * Creates a new instance of AlarmEmailTemplateDAOFactory.
     * Intentionally made private to enforce the singleton pattern.
     */
    private AlarmEmailTemplateDAOFactory() {
    }

    /**
     * Creates a AlarmEmailTemplateDAO object.
     * Right now only JDBC
     * implementation is available.
     * @return AlarmEmailTemplateDAO object created
     */
    public AlarmEmailTemplateDAO createDAO() {
        // Every call returns a new DAO instance. The DAO keeps no fields, and each of its methods
        // opens and closes its own connection, so instances can be shared or thrown away freely.
        // The DAO constructor is protected, so only code in this package can create it.
        return new AlarmEmailTemplateJdbcDAO();
    }
    /**
     * Obtain an instance of the AlarmEmailTemplate DAO factory.
     *
     */
    public static AlarmEmailTemplateDAOFactory getInstance() {
        // The instance is created eagerly during class initialisation, so this needs no
        // synchronisation.
        return factory;
    }
}
