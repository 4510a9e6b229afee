/*
 * Forwards each template query and change to one data access object obtained from a factory
 * singleton. The object reference is filled in ejbCreate and ejbActivate and cleared in ejbRemove
 * and ejbPassivate, so every business method relies on the container having called one of the
 * first two. Each business method catches the data access system exception and rethrows it as a
 * session exception that carries the original as its cause. Any other exception passes through
 * unchanged.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAOFactory;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceSessionException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>The implementation of the email alarm template management session facade.
 * A client uses this EJB as a means to access the functionality contained
 * within the email alarm template management DAO.</p>
 *
 * <p>The DAO is created on creation and activation of the bean and released
 * on removal and passivation; every operation delegates to it, wrapping DAO
 * errors in a {@link PersistenceSessionException}.</p>
 *
 * @see    com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO
 * @see    DAOSessionFacade
 * @see    SessionFacade
 */
public class DAOSessionFacadeBean implements SessionBean
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    private SessionContext sessionContext;    /// The session context of the EJB
    /**
     * Null before ejbCreate and after ejbRemove or ejbPassivate; the business methods read it
     * directly rather than through getDAO, so calling them while it is null throws
     * NullPointerException.
     */
    private AlarmEmailTemplateDAO dao = null; /// The underlying DAO that is created


    public void setSessionContext(SessionContext context)
    {
        this.sessionContext = context;
    }


    public AlarmEmailTemplate getTemplateByPrimaryKey(String id)
            throws PersistenceSessionException
    {
        AlarmEmailTemplate template = null;

        try
        {
            // Only the data access system exception is translated; a null result from the lookup
            // is returned as is.
            template = dao.getTemplateByPrimaryKey(id);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            // Wrapping keeps the data access failure as the cause, so callers of the facade see
            // only the session exception type.
            throw new PersistenceSessionException("Error retrieveing template " +
                    "via DAO", daoException);
        }
        return template;
    }


    public AlarmEmailTemplate getTemplateByDisplayName(String name)
            throws PersistenceSessionException
    {
        AlarmEmailTemplate template = null;

        try
        {
            template = dao.getTemplateByDisplayName(name);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error retrieveing template " +
                    "via DAO", daoException);
        }
        return template;
    }


    public AlarmEmailTemplateCollection getAllTemplates()
            throws PersistenceSessionException
    {
        AlarmEmailTemplateCollection collection = null;

        try
        {
            // The collection object comes straight from the data access layer and is returned
            // without copying or filtering.
            collection = dao.getAllTemplates();
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error retrieveing all " +
                    "templates via DAO", daoException);
        }
        return collection;
    }


    public SummaryCollection getAllTemplateSummaries()
            throws PersistenceSessionException
    {
        SummaryCollection collection = null;

        try
        {
            collection = dao.getAllTemplateSummaries();
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error retrieveing all " +
                    "template summaries via DAO", daoException);
        }
        return collection;
    }


    /**
     * Called by the container after construction; getDAO is used for its side effect of filling
     * the field, and its return value is dropped.
     */
    public void ejbCreate()
    {
        // Don't need to do anything here - just use the get mechanism
        getDAO();
    }


    /**
     * Clearing the reference releases the data access object; nothing else is closed here, and no
     * business method may run afterwards.
     */
    public void ejbRemove()
    {
        // Just nullify the DAO, since there is nothing else to do
        dao = null;
    }


    /**
     * Rebuilds the reference cleared by ejbPassivate through the same lazy path as ejbCreate, so
     * the bean is usable again after activation.
     */
    public void ejbActivate()
    {
        // Don't need to do anything here - just use the get mechanism
        getDAO();
    }


    /**
     * The reference is dropped before passivation and recreated from the factory on activation, so
     * no data access state survives the cycle.
     */
    public void ejbPassivate()
    {
        // Just nullify the DAO, since there is nothing else to do
        dao = null;
    }


    public boolean templateAlreadyExists(AlarmEmailTemplate template)
            throws PersistenceSessionException
    {
        boolean alreadyExists = false;

        try
        {
            // The answer comes entirely from the data access layer; the initial false is either
            // overwritten here or abandoned when the exception is rethrown.
            alreadyExists = dao.templateAlreadyExists(template);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error determining if " +
                    "template already exists via DAO", daoException);
        }
        return alreadyExists;
    }


    public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException
    {
        AlarmEmailTemplate returnTemplate = null;

        try
        {
            // Like updateTemplate and persistTemplate, this returns the object the data access
            // layer hands back rather than the argument passed in.
            returnTemplate = dao.createTemplate(template);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error creating template via DAO",
                    daoException);
        }
        return returnTemplate;
    }


    public void removeTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException
    {
        try
        {
            // No result is returned; success is signalled only by the absence of an exception.
            dao.removeTemplate(template);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error removing template via DAO",
                    daoException);
        }
    }


    public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException
    {
        AlarmEmailTemplate returnTemplate = null;

        try
        {
            returnTemplate = dao.updateTemplate(template);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error updating template via DAO",
                    daoException);
        }
        return returnTemplate;
    }


    public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template)
            throws PersistenceSessionException
    {
        AlarmEmailTemplate returnTemplate = null;

        try
        {
            returnTemplate = dao.persistTemplate(template);
        }
        catch (PersistenceDAOSystemException daoException)
        {
            throw new PersistenceSessionException("Error persisting template via DAO",
                    daoException);
        }
        return returnTemplate;
    }


    private AlarmEmailTemplateDAO getDAO()
    {
        // Creates the object lazily only when the field is null, so repeated calls reuse one
        // instance, and the factory is asked again only after ejbRemove or ejbPassivate has
        // cleared the field.
        if (dao == null)
        {
            dao = AlarmEmailTemplateDAOFactory.getInstance().createDAO();
        }
        return dao;
    }
}
