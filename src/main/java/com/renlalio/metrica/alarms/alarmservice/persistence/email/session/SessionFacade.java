package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceSessionException;

import java.rmi.RemoteException;

/**
 * <p>The business interface for the email alarm template management session
 * facade EJB.  Clients should use this as a means to access the functionality
 * contained within the email alarm template management DAO (they should <b>NOT</b>
 * access the DAO directly).</p>
 *
 * @see    com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO
 * @see    DAOSessionFacade
 * @see    DAOSessionFacadeBean
 */
public interface SessionFacade
{
    public final static String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * Every method declares RemoteException so that DAOSessionFacade, an EJB remote interface, can
     * extend this interface. The bean's methods omit it and otherwise keep the same signatures.
     */
    public AlarmEmailTemplate getTemplateByPrimaryKey(String id)
            throws PersistenceSessionException, RemoteException;


    public AlarmEmailTemplate getTemplateByDisplayName(String name)
            throws PersistenceSessionException, RemoteException;


    public AlarmEmailTemplateCollection getAllTemplates()
            throws PersistenceSessionException, RemoteException;


    public SummaryCollection getAllTemplateSummaries()
            throws PersistenceSessionException, RemoteException;


    public boolean templateAlreadyExists(AlarmEmailTemplate template)
            throws PersistenceSessionException, RemoteException;


    public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException, RemoteException;


    /**
     * Returns nothing; failure is reported only through PersistenceSessionException or
     * RemoteException.
     */
    public void removeTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException, RemoteException;


    public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException, RemoteException;


    public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException, RemoteException;
}
