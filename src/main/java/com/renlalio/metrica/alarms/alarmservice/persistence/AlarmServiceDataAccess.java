package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentTreeNode;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.DocumentContextTreeNode;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * This interface defines the methods associated with persistance and
 * retrieval of data for the alarm server operations.  The elements of
 * data are described below:
 *
 * <br><br>
 *
 * <b>Alarm Templates</b>:
 * Alarm definition templates are used by alarm GUIs to compose new alarm definitions.
 * A template is a skeleton XML document, which may contain GUI-specific tags and regions.
 * Each template must be associated with some "intermediate" directory node (any node
 * which is not the root node).  Alarm template has the following properties:
 *
 * <ul>
 *  <li>Alarm template is uniquely identified by its ownership node representing
 * the directory name and terminal name, such as "/Alarms/SGAServer/Template"
 *  <li>If a new template is added to a node, it must have a new name.  If
 * the name already exists as an element of the ownership node, a different name
 * must be chosen</li>
 * </ul>
 *
 * <br><br>
 *
 * <b>Alarm Definitions</b>:
 * Alarm definitions are uniquely recognized by their unique identifiers (integers),
 * which are assigned at the time of definition creation and are unique within
 * the system, regardless of the file name or its directory location.
 *
 * This interface defines methods for the new data entry and
 * data retrieval operations.  The Data Access method does not provide or
 * execute the update operations.  The data update operations only affect the
 * active field of an alarm definition record (telling whether this particular
 * alarm definition was turned on by the user or not).
 *
 * <br><br>
 *
 * <b>Alarm Export Rules</b>:
 * Alarm export rules are stored for future auto engine startup. This interface defines
 * methods for the new data entry and data retrieval operations.
 */
public interface AlarmServiceDataAccess extends EJBObject
{

   /**
    * Stores a new "version" of a template.  Current time is used as a time stamp.
    * A new unique identifier (version) is generated for this template.
    *
    * @param contextName the name of the ownership directory.
    * @param templateName the name of the template.
    * @param oldVersionId the version to create a new version from.
    * @param contents the contents of the template which represents XML
    * description of the template contents
    * @return unique version id for the new template
    *
    * @throws AlarmTemplateAlreadyExistsException
    * @throws DocumentContextNotFoundException
    */
   String saveAlarmTemplate(String contextName, String templateName,
                             String oldVersionId, String contents)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmTemplateAlreadyExistsException;


   /**
    * Removes the alarm template designated by a combination of owner context
    * name, template name, and template version id.
    * If this combination does not match a valid alarm template, nothing is
    * done.
    *
    * @param contextName the name of the ownership directory.
    * @param templateName the name of the template.
    * @param version the unique identifier of the template version
    *
    * @throws AlarmTemplateNotFoundException
    * @throws DocumentContextNotFoundException
    */
   void deleteAlarmTemplate(String contextName, String templateName, String version)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmTemplateNotFoundException;

   /**
    *
    * Removes all alarm templates designated by a combination of owner context
    * name, and template name.
    * @param contextName the name of the ownership directory.
    * @param templateName the name of the template.
    *
    * @throws DocumentContextNotFoundException
    */
   void deleteAlarmTemplates(String contextName, String templateName)
      throws RemoteException,
                DocumentContextNotFoundException;


   /**
    * Returns specified version of the alarm template. If no version is specified,
    * latest version of the template is returned
    *
    * @param contextName the name of the ownership directory.
    * @param templateName the name of the template.
    * @param version an optional version identifier of the template (may be
    * "" or null if not represented)
    *
    * @return String represents an XML document template
    * @throws AlarmTemplateNotFoundException
    * @throws DocumentContextNotFoundException
    */
   String getAlarmTemplate(String contextName, String templateName, String version)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmTemplateNotFoundException;


   /**
    * Returns formatted description of the alarm template. If no version is specified,
    * latest version of the template is described.
    *
    * @param contextName the name of the ownership directory.
    * @param templateName the name of the template.
    * @param version an optional version identifier of the template (may be
    * "" or null if not represented)
    *
    * @return String represents a structure description of an alarm template.
    * Returned string is a line formated for a termial output, and not intended
    * to be parsed (each field is a separate line and is described in simple civil
    * English. Fields containing large amounts of values (such as state descriptors,
    * for example) are trimmed to fit the output terminal by default.
    *
    * For more complex descriptions, use getAlarmTemplate to retrieve XML document of
    * the template itself.
    *
    * @throws AlarmTemplateNotFoundException
    * @throws DocumentContextNotFoundException
    */
   String getAlarmTemplateDescription(String contextName, String templateName,
                                        String version)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmTemplateNotFoundException;

   /**
    * Returns all existing versions of the alarm template.
    *
    * @param contextName the name of the ownership directory.
    * @param templateName the name of the template.
    *
    * @return String[] array containing all version of the alarm template
    *
    * @throws AlarmTemplateNotFoundException
    * @throws DocumentContextNotFoundException
    */
   String[] getAlarmTemplateVersions(String contextName, String templateName)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmTemplateNotFoundException;


   /**
    * Creates new directory: the parent must not exist
    *
    * @param contextName full name of the directory
    *
    * @throws DocumentContextAlreadyExistsException
    */
   void createDocumentContext(String contextName)
      throws RemoteException,
                DocumentContextAlreadyExistsException;

   /**
    * Deletes a leaf directory node.  This call succeeds if the directory has
    * no children and is not a parent of any existing template or alarm definitions.
    *
    * This interface does not provide delete operations for the templates or definitions.
    * The following methods should be used:
    * deleteAlarmDefinitions(String contextName, String definitionName) - this is the
    * simplest method to use; it deletes all versions of all alarm definitions in the
    * directory and deactivates all definitions matching this name. This method should
    * used if all definitions along a certain path need to be removed.
    * deleteAlarmDefinition(String contextName, String definitionName, String version) -
    * this method is less convenient than previous one, since it requires the unique id
    * of the definition, which could be retrieved in many ways. But it is still a easier
    * method to use in case of multiple alarm definitions (for the node, not the path)
    * need to be deleted. The call deactivates the definition before deleting it.
    *
    * Methods for deleting templates should be used before directories can be deleted:
    * deleteAlarmTemplates(String contextName, String templateName) - this is the
    * simplies method to use, unless one needs to remove only ONE of multiple templates
    * w/ the same name.
    * deleteAlarmTemplate(String contextName, String templateName, String version) - this
    * method is less convenient to use, but is still better in case if you need to delete
    * only one specified version of a template.
    *
    * Any other cases, such as non-empty leaf directories are processed using the
    * deleteDocumentContextTree method.
    *
    * @param contextName full name of the directory.
    *
    * @throws DocumentContextNotFoundException
    * @throws DocumentContextInUseException - if there are templates or
    * definitions which specify this directory as context
    * @throws DocumentContextHasChildrenException - if there are directories which
    * specify this directory, as a parent
    */
   void deleteDocumentContext(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException,
                DocumentContextInUseException,
                DocumentContextHasChildrenException;


   /**
    * Deletes a directory subtree with all contents and children nodes.
    * This interface does not provide delete operations for
    * the templates and alarm definitions.
    * If the name does not correspond to a context name, nothing is done.
    * This method ignores parameter "activeRestricted" for child alarm definitions: it tries
    * to delete ALL definitions regardless if they are active or not.
    *
    * @param contextName full name of the directory.
    *
    * @throws DocumentContextNotFoundException
    * @throws DocumentContextInUseException
    */
   void deleteDocumentContextTree(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException,
                DocumentContextInUseException;

   /**
    * Returns a collection of short descriptors for every template in this directory
    * (but not in its subdirectories).
    *
    * @param contextName full name of the directory
    *
    * @return an array of AlarmDocumentSummary elements, describing all existing
    * document templates.
    *
    * @throws DocumentContextNotFoundException
    */
   AlarmDocumentSummary[] getAlarmTemplatesInContext(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException;


   /**
    * Returns tree(s) of directory nodes that do not define any parent
    * directories. Each node contains name of the directory and recursively
    * all children nodes.
    *
    * @return an array of AlarmDocumentTreeNode for each root node
    *
    * @throws DocumentContextNotFoundException
    */
   AlarmDocumentTreeNode[] getAlarmTemplateTreeRootContexts()
      throws RemoteException,
                DocumentContextNotFoundException;


   /**
    * Returns tree of directory nodes (the given node and all of its children)
    * Each node contains name of the directory and recursively
    * all children nodes.
    *
    * @param contextName full name of the directory
    *
    * @return AlarmDocumentTreeNode for the selected root node
    *
    * @throws DocumentContextNotFoundException
    */
   AlarmDocumentTreeNode getAlarmTemplateTree(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException;


   /**
    * Returns a collection of short descriptors for every existing template in the server
    *
    * @return an array of AlarmDocumentSummary elements, describing all existing
    * document templates.
    *
    * @throws DocumentContextNotFoundException
    */
   AlarmDocumentSummary[] getAllAlarmTemplates()
      throws RemoteException,
                DocumentContextNotFoundException;

   /**
    * Returns tree(s) of all document directories without the document content.
    * The nodes that do not define any parent directories are themselves
    * recognized as branch roots and returned by this request.
    * Each node contains name of the directory and recursively
    * all children nodes.
    *
    * @return an array of DocumentContextTreeNode for each root node
    *
    * @throws DocumentContextNotFoundException
    */
   DocumentContextTreeNode[] getAlarmDocumentTreeRootContexts()
      throws RemoteException,
                DocumentContextNotFoundException;

   /**
    * Returns a tree for the directory selected by name.
    * if there are no children for this node, the array
    * will contain a single element - this node itself.
    *
    * @param contextName full name of the directory.
    *
    * @return DocumentContextTreeNode for this node; each node contains
    * name of the directory and recursively all children nodes.
    *
    * @throws DocumentContextNotFoundException
    */
   DocumentContextTreeNode getAlarmDocumentContextTree(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException;

   /**
    * Stores a new "version" of an alarm definition.  Current time is used
    * as a time stamp.  A new unique identifier for this alarm definition is
    * generated; if this method is called successfully, the caller may learn
    * this unique id through a possible return value of getAlarmDefinitionUniqueId()
    * method.
    *
    * @param contextName the name of the ownership directory
    * @param definitionName the name of the definition
    * @param contents the contents of the definition which represents XML
    * description of the definition contents
    * @return unique version id for the new definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionAlreadyExistsException
    * @throws AlarmDefinitionVersionException
    * @throws AlarmDefinitionNotFoundException
    */
   String saveAlarmDefinition(String contextName, String definitionName,
                             String contents)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionAlreadyExistsException,
                AlarmDefinitionVersionException,
                AlarmDefinitionNotFoundException,
                DocumentInUseException;


   /**
    * Removes the alarm definition designated by the combination of definition name,
    * directory name and version id. If no definition exists with the
    * desired parameters, no action is taken.
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    * @param versionId version id of the desired definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    * @throws DocumentInUseException if there are child definitions (Aggregation)
    * depending on the handled definition.
    */
   void deleteAlarmDefinition(String contextName, String definitionName, String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException,
                DocumentInUseException;


   /**
    * Removes all existing versions of the alarm definition designated
    * by a combination of directory name and the alarm definition name.
    * If no definition exists with the parameters, no action is taken.
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    *
    * @throws DocumentContextNotFoundException
    * @throws DocumentInUseException if there are child definitions (Aggregation)
    * depending on the handled definition.
    */
   void deleteAlarmDefinitions(String contextName, String definitionName)
      throws RemoteException,
                DocumentContextNotFoundException,
                DocumentInUseException,
                AlarmDefinitionNotFoundException,
                AlarmDefinitionVersionException;


   /**
    * Retrieves the alarm definition (XML) designated by the combination of
    * definition name, directory name, version id.
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    * @param versionId version id of the desired definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    */
   String getAlarmDefinition(String contextName, String definitionName, String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException;

   /**
    * Retrieves the latest alarm definition (XML) designated by the
    * definition id.
    *
    * @param defId the unique id of the desired definition.
    *
    * @throws AlarmDefinitionNotFoundException
    */
   String getLatestAlarmDefinition(int defId)
      throws RemoteException,
                AlarmDefinitionNotFoundException;

   /**
    * Returns formatted description of the alarm definition
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    * @param versionId version id of the desired definition
    *
    * @return String represents a structure description of an alarm definition.
    * Returned string is a line formated for a terminal output, and not intended
    * to be parsed (each field is a separate line and is described in simple civil
    * English. Fields containing large amounts of values (such as state descriptors,
    * for example) are trimmed to fit the output terminal by default.
    *
    * For more complex descriptions, use getAlarmDefinition to retrieve XML document of
    * the definition itself.
    *
    * Note: if definition name is represented by NULL, the definition selected by its
    * unique identifier which is assumed to be represented numerically in the beginning
    * of the "description" string.
    *
    * In addition to static description fields = the definition description, the
    * following fields will be added to the end of definition description (one per line):
    * "Alarm ID=XXX", where XXX is definition unqique unique identifier
    * "Ownership=XXX", where XXX is the directory location of the definition
    * "Version=XX", where XXX is the version identifier for this definition
    * Thus a successful call to this method is sufficient to determine unique identifier
    * of the alarm definition for a specified version.
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    */
   String getAlarmDefinitionDescription(String contextName, String definitionName,
                                        String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException;


   /**
    * Finds and returns a unique numeric identifier of the alarm definition,
    * which was created within the specified directory and had the specified
    * name and version.
    *
    * @param contextName directory name (context name) for this definition
    * @param definitionName the name of the definition
    * @param versionId version id of the desired definition
    *
    * @return unique id of the alarm definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    */
   int getAlarmDefinitionUniqueId(String contextName,
                                   String definitionName, String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException;


   /**
    *
    * Activates the alarm designated by the specified combination of alarm directory,
    * alarm name and alarm version id.
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    * @param versionId version id of the desired definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    */
   void activateAlarmDefinition(String contextName,  String definitionName,
                                  String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException;

   /**
    *
    * Inactivates the alarm designated by the specified combination of alarm directory,
    * alarm name, and alarm version id.
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    * @param versionId version id of the desired definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    */
   void deactivateAlarmDefinition(String contextName,  String definitionName,
                                    String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException;

   /**
    * Returns a collection of short descriptors for every alarm definition in this directory
    * (but not in its subdirectories).
    *
    * @param contextName context identifier
    * @return an array of AlarmDocumentSummary elements, describing all existing
    * alarm definitions.
    *
    * @throws DocumentContextNotFoundException
    */
   AlarmDocumentSummary[] getAlarmDefinitionsInContext(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException;

   /**
    * Returns tree(s) of directory nodes that do not define any parent
    * directories. Each node contains name of the directory and recursively
    * all children nodes.
    *
    * @return an array of AlarmDocumentTreeNode for each root node
    *
    * @throws DocumentContextNotFoundException
    */

   AlarmDocumentTreeNode[] getAlarmDefinitionTreeRootContexts()
      throws RemoteException,
                DocumentContextNotFoundException;

   /**
    * Returns tree of directory nodes (the given node and all of its children)
    * Each node contains name of the directory and recursively
    * all children nodes.
    *
    * @param contextName context identifier, either by its numeric ID or by name.
    *
    * @return AlarmDocumentTreeNode for the selected root node
    *
    * @throws DocumentContextNotFoundException
    */
   AlarmDocumentTreeNode getAlarmDefinitionTree(String contextName)
      throws RemoteException,
                DocumentContextNotFoundException;

   /**
    *
    * Returns summaries for all active definitions in all directories.
    * These are definitions which are currently set to active, and so
    * must be "listening to" sample buckets.
    *
    * @return array of AlarmDocumentSummary
    */
   AlarmDocumentSummary[] getAllActiveAlarmDefinitions()
      throws RemoteException;


   /**
    *
    * Returns summaries for all inactive definitions in all directories.
    *
    * @return array of AlarmDocumentSummary
    */
   AlarmDocumentSummary[] getAllInactiveAlarmDefinitions()
      throws RemoteException;


   /**
    *
    * Returns summaries for every alarm definition in all directories.
    *
    * @return array of AlarmDocumentSummary
    */
   AlarmDocumentSummary[] getAllAlarmDefinitions()
      throws RemoteException;


   /**
    * Checks if alarm definition is currently active and running in runtime server
    *
    * @param contextName the name of the ownership directory.
    * @param definitionName the name of the definition.
    * @param versionId version id of the desired definition
    *
    * @return <code>true</code> if this definition is active and <code>false</code>
    * otherwise.
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionNotFoundException
    */
   boolean isAlarmDefinitionActive(String contextName, String definitionName,
                                    String versionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionNotFoundException;

   /**
    * Returns next generated version for the alarm template
    *
    * @param contextName context identifier, either by its numeric ID or by name.
    * @param templateName name of a template
    * @param oldVersionId current version used to create a new version
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmTemplateVersionException
    */
   String getNewAlarmTemplateVersionNumber(String contextName, String templateName,
                                             String oldVersionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmTemplateVersionException;

   /**
    * Returns next generated version for the alarm definition
    *
    * @param contextName context identifier, either by its numeric ID or by name.
    * @param definitionName name of a definition
    * @param oldVersionId current version used to create a new version
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionVersionException
    */
   String getNewAlarmDefinitionVersionNumber(String contextName, String definitionName,
                                                String oldVersionId)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionVersionException;


   /**
    * Returns latest version which currently exists for an alarm definition
    *
    * @param contextName context identifier, either by its numeric ID or by name.
    * @param definitionName name of a definition
    *
    * @throws DocumentContextNotFoundException
    * @throws AlarmDefinitionVersionException
    */
   String getLatestAlarmDefinitionVersionNumber(String contextName,
                                                   String definitionName)
      throws RemoteException,
                DocumentContextNotFoundException,
                AlarmDefinitionVersionException;


   /**
    * Returns an array of all existing export rules
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   AlarmExportRule[] getAllAlarmExportRules()
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Returns an export rule for the given rule name
    *
    * @param ruleName name of the rule desired
    * @return AlarmExportRule
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   AlarmExportRule getAlarmExportRule(String ruleName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Clears repository of all alarm export rules
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void clearAllAlarmExportRules()
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Removes an export rule for the given rule name
    *
    * @param ruleName name of the rule to be removed
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void clearAlarmExportRule(String ruleName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Creates new export rule
    *
    * @param rule AlarmExportRule
    *
    * @throws AlarmDataPersistenceBusinessException - if the name already exists
    */
   void createAlarmExportRule(AlarmExportRule rule)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Updates the existing export rule with new settings
    *
    * @param ruleName name of the rule to be update
    * @param rule AlarmExportRule which will update the old rule
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void updateAlarmExportRule(String ruleName, AlarmExportRule rule)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Updates all export rules and target IDs to reflect given configuration.
    * All currently configured rules, which are not specified by the incoming
    * configuration parameters, will be deleted.
    *
    * @param ruleNames names of all desired rules
    * @param targetIds flexible array - should contain unique identifiers
    * of all desired groups and targets
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void updateRuleConfiguration(String[] ruleNames, String[] targetIds)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Returns an array of all export target group objects
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   AlarmExportTargetGroup[] getAllAlarmExportTargetGroups()
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Returns target group object for the given target group name
    *
    * @param targetGroupName name of the export target group desired
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   AlarmExportTargetGroup getAlarmExportTargetGroup(String targetGroupName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Deletes all export targets and groups
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void clearAllAlarmExportTargetGroups()
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Deletes an export target group for the given target group name
    *
    * @param targetGroupName name of the export target group to be removed
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void clearAlarmExportTargetGroup(String targetGroupName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Creates new export target group
    * (may include subgroups; groups must exist within the server, otherwise
    * an exception will be thrown)
    *
    * @param targetGroup AlarmExportTargetGroup
    *
    * @throws AlarmDataPersistenceBusinessException - if the name already exists
    * or is invalid
    */
   void createAlarmExportTargetGroup(AlarmExportTargetGroup targetGroup)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Updates the existing export target group with new settings
    * (may include subgroups, but all SUB-subgroups of nested subgroup
    * will be DELETED; groups must exist in the server, otherwise an
    * exception will be thrown)
    *
    * @param targetGroupName name of the target group to be update
    * @param targetGroup AlarmExportTargetGroup which will update the old group
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void updateAlarmExportTargetGroup(String targetGroupName, AlarmExportTargetGroup targetGroup)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Returns an array of all existing export targets
    * (will be a flat structure: targets will NOT be associated with targets
    * either by objects or ID references, or any other means)
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   AlarmExportTarget[] getAllAlarmExportTargets()
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Returns an export target object for the given target ID
    *
    * @param targetId id for a desired target
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   AlarmExportTarget getAlarmExportTarget(String targetId)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Deletes all export targets and groups
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void clearAllAlarmExportTargets()
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Deletes an export target for the given target ID
    *
    * @param targetId id for a desired target
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void clearAlarmExportTarget(String targetId)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

   /**
    * Creates new export target
    *
    * @param target AlarmExportTarget
    *
    * @throws AlarmDataPersistenceBusinessException - if the name already exists
    * or is invalid
    */
   void createAlarmExportTarget(AlarmExportTarget target)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Updates the existing export target with new settings
    * (may include subgroups, but all SUB-subgroups of nested subgroup
    * will be DELETED; groups must exist within the server, otherwise an
    * exception will be thrown)
    *
    * @param targetId id for a desired target
    * @param target AlarmExportTarget which will update the old target
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   void updateAlarmExportTarget(String targetId, AlarmExportTarget target)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Checks if given export target exists in the server
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   boolean targetExists(String alarmTarget)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Checks if given target group exists in the server
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   boolean targetGroupExists(String groupName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Checks if given export rule exists in the server
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   boolean ruleExists(String ruleName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Checks if given export rule is active
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   boolean ruleActive(String ruleName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Checks if given target group is active
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   boolean targetGroupActive(String groupName)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;


   /**
    * Checks if given target is active
    *
    * @throws AlarmDataPersistenceBusinessException
    */
   boolean targetActive(String targetId)
      throws RemoteException,
                AlarmDataPersistenceBusinessException;

}
