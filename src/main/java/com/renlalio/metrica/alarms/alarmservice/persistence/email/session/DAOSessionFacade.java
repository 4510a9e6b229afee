package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

import javax.ejb.EJBObject;

/**
 * <p>The remote interface for the email alarm template management session
 * facade EJB.  Clients should use this as a means to access the functionality
 * contained within the email alarm template management DAO (they should <b>NOT</b>
 * access the DAO directly).</p>
 *
 * @see    com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO
 * @see    SessionFacade
 * @see    DAOSessionFacadeBean
 */
public interface DAOSessionFacade extends EJBObject, SessionFacade
{
}
