/*
 * Hands out the JDBC implementation of each alarm persistence DAO interface through one eagerly
 * created shared instance, so callers depend only on the interfaces.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class AlarmDataPersistenceDAOFactory
{
	public static final String SOURCE_VERSION_INFO =
		"%Z% %M% %I% %G% %Z%";

	/**
	 * Created when the class is initialised; the private constructor below keeps it the only
	 * instance.
	 */
	private static AlarmDataPersistenceDAOFactory factory = new AlarmDataPersistenceDAOFactory();
  private AlarmDataPersistenceDAOFactory() {}

  public static AlarmDataPersistenceDAOFactory getInstance()
  {
    return factory;
  }

  /**
   * Each create call returns a new DAO object, and nothing is cached between calls.
   */
  public AlarmTemplateDAO createAlarmTemplateDAO()
  {
    return new AlarmTemplateJdbcDAO();
  }
  public AlarmDocumentContextDAO createAlarmDocumentContextDAO()
  {
     return new AlarmDocumentContextJdbcDAO();
  }
  public AlarmDefinitionDAO createAlarmDefinitionDAO()
  {
     return new AlarmDefinitionJdbcDAO();
  }
  public AlarmExportTargetsDAO createAlarmExportTargetsDAO()
  {
     return new AlarmExportTargetsJdbcDAO();
  }
  public AlarmExportRulesDAO createAlarmExportRulesDAO()
  {
     return new AlarmExportRulesJdbcDAO();
  }
  public AlarmExportTargetGroupsDAO createAlarmExportTargetGroupsDAO()
  {
     return new AlarmExportTargetGroupsJdbcDAO();
  }
}
