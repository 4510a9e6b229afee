/*
 * Reads and writes alarm template rows over JDBC. Every method gets a connection from
 * getConnection, prepares one statement from the inherited SQL constants, binds its parameters,
 * and closes the result set, statement and connection in a finally block through closeDBResources.
 * The finder methods map each row by column position into an AlarmTemplate and turn the clob in
 * column 5 into a char array. createTemplate first parses the XML and, if it names a mapped report
 * and folder, requires a matching PM_DOCUMENT row before it inserts. SQL errors are logged and
 * wrapped in PersistenceDAOSystemException, while IO errors are wrapped without logging.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceLog;
import com.renlalio.metrica.cs.logservice.LogManager;
import com.renlalio.metrica.cs.logservice.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AlarmTemplateJdbcDAO extends AlarmServiceBaseDAO
  implements AlarmTemplateDAO, AlarmServiceJdbcDAOConstants {

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  /**
   * One logger shared by all instances; it is used only to record SQLExceptions before they are
   * wrapped.
   */
  private static final Logger _log = LogManager.getLogger("com.renlalio.metrica.alarms.alarmservice");

  /**
   * Protected, so only subclasses or classes in this package can create instances.
   */
  protected AlarmTemplateJdbcDAO() {
  }

  /**
   * Method findByPrimaryKey.
   * @param alarmTemplatePK
   * @return AlarmTemplate
   */
  public AlarmTemplate findByPrimaryKey(AlarmTemplatePK alarmTemplatePK)
    throws PersistenceDAOSystemException {
    // Taken outside the try, so if getConnection fails there is nothing for the finally block to
    // close.
    Connection connection = getConnection();
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    AlarmTemplate alarmTemplate = null;

    try {
      // The three key parts are bound in the order template id, context id, version id, so the
      // select constant's placeholders must follow that order.
      preparedStatement = connection.prepareStatement(SQL_SELECT_TEMPLATE_BY_PRIMARY_KEY);

      preparedStatement.setString(1, alarmTemplatePK.getTemplate_id());
      preparedStatement.setInt(2, alarmTemplatePK.getContext_id());
      preparedStatement.setString(3, alarmTemplatePK.getVersion_id());

      resultSet = preparedStatement.executeQuery();
      // Only the first matching row is used; when no row matches, the method returns null rather
      // than throwing.
      if (resultSet.next()) {
        // Column 5 holds the XML document as a clob; clobToString may throw IOException, which is
        // wrapped below.
        String c = clobToString(resultSet.getClob(5));
        // Columns are read by position, so the select must return int, string, timestamp, string
        // and clob in that order.
        alarmTemplate = new AlarmTemplate(
          resultSet.getInt(1),
          resultSet.getString(2),
          resultSet.getTimestamp(3),
          resultSet.getString(4),
          c.toCharArray());

      }
    } catch (SQLException exception) {
      // SQL failures are logged before they are wrapped; the IOException branch below wraps
      // without logging.
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error retriving the alarm template ", exception);
    } catch (IOException exception) {
      throw new PersistenceDAOSystemException("Error reading the xml document ", exception);
    } finally {
      // Runs on success and on failure; resultSet or preparedStatement may still be null if an
      // earlier step threw.
      closeDBResources(resultSet, preparedStatement, connection);
    }

    // Null means no row matched the key.
    return alarmTemplate;
  }

  /**
   * Method findAllVersions.
   * @param templateID
   * @param contextID
   * @return Collection
   */
  public Collection findAllVersions(String templateID, int contextID)
    throws PersistenceDAOSystemException {
    Connection connection = getConnection();
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    // Starts empty, so a template with no versions yields an empty list, never null.
    Collection alarmTemplates = new ArrayList();

    try {
      preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_TEMPLATE_VERSIONS);

      preparedStatement.setString(1, templateID);
      preparedStatement.setInt(2, contextID);

      resultSet = preparedStatement.executeQuery();

      // Each row is mapped with the same column order as findByPrimaryKey; one unreadable clob
      // aborts the whole call, and no partial list is returned.
      while (resultSet.next()) {
        String c = clobToString(resultSet.getClob(5));
        alarmTemplates.add(
          new AlarmTemplate(
            resultSet.getInt(1),
            resultSet.getString(2),
            resultSet.getTimestamp(3),
            resultSet.getString(4),
            c.toCharArray()));
      }
    } catch (SQLException exception) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error finding the template versions ", exception);
    } catch (IOException ioe) {
      throw new PersistenceDAOSystemException("Error reading the xml document ", ioe);
    } finally {
      closeDBResources(resultSet, preparedStatement, connection);
    }

    return alarmTemplates;
  }

  /**
   * Method findByContext.
   * @param contextID
   * @return Collection
   */
  public Collection findByContext(int contextID) throws PersistenceDAOSystemException {
    Connection connection = getConnection();
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    // An unknown context id yields an empty list.
    Collection alarmTemplates = new ArrayList();

    try {
      preparedStatement = connection.prepareStatement(SQL_SELECT_TEMPLATES_BY_CONTEXT_ID);

      preparedStatement.setInt(1, contextID);

      resultSet = preparedStatement.executeQuery();
      while (resultSet.next()) {
        String c = clobToString(resultSet.getClob(5));
        alarmTemplates.add(
          new AlarmTemplate(
            resultSet.getInt(1),
            resultSet.getString(2),
            resultSet.getTimestamp(3),
            resultSet.getString(4),
            c.toCharArray()));
      }
    } catch (SQLException exception) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error finding the context ", exception);
    } catch (IOException ioe) {
      throw new PersistenceDAOSystemException("Error reading the xml document ", ioe);
    } finally {
      closeDBResources(resultSet, preparedStatement, connection);
    }

    return alarmTemplates;
  }

  /**
   * Method getAllTemplates.
   * @return Collection
   */
  public Collection getAllTemplates() throws PersistenceDAOSystemException {
    Connection connection = getConnection();
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    // Unfiltered query; every row is read and its clob converted in memory before the method
    // returns.
    Collection alarmTemplates = new ArrayList();

    try {
      preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_TEMPLATES);

      resultSet = preparedStatement.executeQuery();
      while (resultSet.next()) {
        String c = clobToString(resultSet.getClob(5));
        alarmTemplates.add(
          new AlarmTemplate(
            resultSet.getInt(1),
            resultSet.getString(2),
            resultSet.getTimestamp(3),
            resultSet.getString(4),
            c.toCharArray()));
      }
    } catch (SQLException exception) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error in finding the alarm templates ", exception);
    } catch (IOException ioe) {
      throw new PersistenceDAOSystemException("Error reading the xml document ", ioe);
    } finally {
      closeDBResources(resultSet, preparedStatement, connection);
    }

    return alarmTemplates;
  }

  /**
   * @see com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateDAO#createTemplate(String template_name, int context_id, String version_id, Timestamp time_stamp, char[] xml_document)
   */
  public void createTemplate(
    String template_name,
    int context_id,
    String version_id,
    Timestamp time_stamp,
    char[] xml_document)
    throws PersistenceDAOSystemException {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    // A null xml_document throws NullPointerException here, before any connection is opened.
    String strXML = new String(xml_document);

    // Parsing happens before a connection is taken, so malformed XML ends the call with
    // PersistenceDAOSystemException and nothing to close.
    Map mapReportFolderId = getMappedFields(strXML);
    Connection connection = getConnection();
    String documentId = null;

    try {

      // The map is non-empty when either MappedReportID or MappedReportFolderName was found; if
      // only one was found, the other value here is null.
      if (!(mapReportFolderId.isEmpty())) {

        String reportId = (String) mapReportFolderId.get("REPORTID");
        String folderId = (String) mapReportFolderId.get("FOLDERID");

        // Looks for a PM_DOCUMENT row whose DOCUMENT_ID is the mapped report and whose
        // PARENT_DOC_ID is the value taken from MappedReportFolderName.
        String SQL =
          "select * from PM_DOCUMENT where DOCUMENT_ID=?"
            + " "
            + "and PARENT_DOC_ID=?"
            + " ";

        ResultSet rs = null;

        preparedStatement = connection.prepareStatement(SQL);
        preparedStatement.setString(1, reportId);
        preparedStatement.setString(2, folderId);
        rs = preparedStatement.executeQuery();

        // Closing the lookup's result set and statement with a null connection keeps the
        // connection open for the insert that reuses preparedStatement.
        if (rs.next()) {
          closeDBResources(rs, preparedStatement, null);

          preparedStatement =
            connection.prepareStatement(SQL_CREATE_TEMPLATE);
          preparedStatement.setInt(1, context_id);
          preparedStatement.setString(2, template_name);
          preparedStatement.setTimestamp(3, time_stamp);
          preparedStatement.setString(4, version_id);
          // The XML is stored as a clob built by charArrayToClob, which may throw IOException.
          preparedStatement.setClob(5, charArrayToClob(xml_document));

          preparedStatement.executeUpdate();
        } else {
          // A missing report is raised as SQLException so the catch below logs and wraps it;
          // nothing is inserted. For reportId "42" the message reads "Report Not Exists 42".
          throw new SQLException("Report Not Exists " + reportId);

        }
      } else {
        // With no mapped report in the XML, the template is inserted without any lookup.
        preparedStatement =
          connection.prepareStatement(SQL_CREATE_TEMPLATE);
        preparedStatement.setInt(1, context_id);
        preparedStatement.setString(2, template_name);
        preparedStatement.setTimestamp(3, time_stamp);
        preparedStatement.setString(4, version_id);
        preparedStatement.setClob(5, charArrayToClob(xml_document));

        preparedStatement.executeUpdate();
      }
    } catch (SQLException exception) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error creating AlarmTemplate ", exception);
    } catch (IOException exception) {
      throw new PersistenceDAOSystemException("Error reading the xml document ", exception);
    } finally {
      // resultSet is never assigned in this method and stays null; the last statement prepared and
      // the connection are closed here.
      closeDBResources(resultSet, preparedStatement, connection);
    }
  }

  /**
   * This method takes the document string and 
   * returns a map with its reportid and folderid
   * within a document element
   * 
   * @param fragment
   * @return Map - folderId & reportId
   */
  private Map getMappedFields(String fragment) {
    // Parsed without validation; parseXmlFile returns null on any parse or IO error, and that is
    // turned into an exception here.
    Document doc = parseXmlFile(fragment, false);
    if (doc == null)
      throw new PersistenceDAOSystemException("Error reading the xml document ");
    Element element = doc.getDocumentElement();

    // Only direct children of the root element are searched for a General element, and only its
    // direct children are checked, so deeper elements are ignored.
    NodeList list = element.getChildNodes();
    String strMappedReportId = null;
    String strName = null;
    Map map = new HashMap();
    String name;

    for (int i = 0; i < list.getLength(); i++) {

      Node node = list.item(i);
      // Whitespace between elements appears as text nodes named "#text", so it never matches the
      // names below.
      name = node.getNodeName();

      if (name.equals("General")) {
        NodeList nodelist1 = node.getChildNodes();

        for (int j = 0; j < nodelist1.getLength(); j++) {

          Node node1 = nodelist1.item(j);

          name = (node1 != null) ? node1.getNodeName() : "";

          // The value is the first child node's value, normally the element's text. An element
          // with no children, such as <MappedReportID/>, is skipped, so its key stays absent.
          if (name.equals("MappedReportID")
            && node1.getChildNodes().item(0) != null) {
            strName = node1.getChildNodes().item(0).getNodeValue();
            // If the element occurs more than once, the last value wins. For
            // <General><MappedReportID>42</MappedReportID><MappedReportFolderName>7</MappedReportFolderName></General>
            // the map becomes REPORTID=42, FOLDERID=7.
            map.put("REPORTID", strName);
          }
          if (name.equals("MappedReportFolderName")
            && node1.getChildNodes().item(0) != null) {
            strName = node1.getChildNodes().item(0).getNodeValue();

            map.put("FOLDERID", strName);
          }
        }
      }
    }

    return map;
  }
  /** 
   * Parses the given xml fragment and returns the document object,
   * or null if it cannot be parsed
   */

  public static Document parseXmlFile(String fragment, boolean validating) {

    try {
      // Create a builder factory
      DocumentBuilderFactory factory =
        DocumentBuilderFactory.newInstance();
      // A new factory is built on each call, so no parser state is shared between calls or
      // threads.
      factory.setValidating(validating);
      // External entities are not resolved
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // setFeature throws ParserConfigurationException if the parser does not support a feature,
      // which also leads to the null return below.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Create the builder and parse the fragment
      Document doc =
        factory.newDocumentBuilder().parse(new InputSource(new StringReader(fragment)));

      return doc;
    } catch (SAXException e) {

      // A parsing error occurred; the xml input is not valid
    } catch (ParserConfigurationException e) {
    } catch (IOException e) {
    }

    // Every failure is swallowed, so callers can tell success from failure only by checking for
    // null.
    return null;
  }

  /**
   * This method deletes the template 
   */
  public void deleteAlarmTemplate(String templateId, int contextId, String versionId)
    throws PersistenceDAOSystemException {

    // Binds context id, template id and version id in that order; the affected row count is not
    // checked, so deleting a missing template raises no error.
    Connection connection = getConnection();
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      preparedStatement =
        connection.prepareStatement(SQL_DELETE_TEMPLATE);
      preparedStatement.setInt(1, contextId);
      preparedStatement.setString(2, templateId);
      preparedStatement.setString(3, versionId);

      preparedStatement.executeUpdate();
    } catch (SQLException exception) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error deleting the AlarmTemplate ", exception);
    } finally {
      closeDBResources(resultSet, preparedStatement, connection);
    }
  }
  
  /**
   * Uses the same delete statement, filling the second slot with the template's name where the
   * other overload puts templateId; a null alarmTemplate throws NullPointerException after the
   * connection is taken.
   */
  public void deleteAlarmTemplate(AlarmTemplate alarmTemplate)
    throws PersistenceDAOSystemException {

    Connection connection = getConnection();
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      preparedStatement =
        connection.prepareStatement(SQL_DELETE_TEMPLATE);
      preparedStatement.setInt(1, alarmTemplate.getContext_id());
      preparedStatement.setString(2, alarmTemplate.getTemplate_name());
      preparedStatement.setString(3, alarmTemplate.getVersion_id());

      preparedStatement.executeUpdate();
    } catch (SQLException exception) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, exception);
      throw new PersistenceDAOSystemException("Error deleting the AlarmTemplate ", exception);
    } finally {
      closeDBResources(resultSet, preparedStatement, connection);
    }
  }
}
