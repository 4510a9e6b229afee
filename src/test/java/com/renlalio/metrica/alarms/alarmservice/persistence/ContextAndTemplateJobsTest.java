/*
 * Integration tests of the alarm service's document contexts and alarm templates, run against a
 * live database through one shared access object. Each test works under its own root context, such
 * as /Nest or /Save, because the tests share one access object and one database. The tests check
 * context creation and deletion, template versioning, descriptions and listing, and the exceptions
 * for refused calls. Two tests also read or write the database directly over a JDBC connection:
 * one adds a report row, the other counts sessions.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentTreeNode;
import com.renlalio.metrica.alarms.alarmservice.server.DocumentContextTreeNode;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.oracle.OracleDatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Document contexts and alarm templates, through the home looked up in JNDI and the remote object.
 */
public class ContextAndTemplateJobsTest
{
    /**
     * Shared by every test and created once in createBean, so data stored by one test stays
     * visible to the others.
     */
    private static AlarmServiceDataAccess access;

    @BeforeClass
    public static void createBean() throws Exception
    {
        access = DataAccessClient.create();
    }

    /**
     * Template body that varies only in severity; the fixed Description inside General and the
     * empty element are what getTemplateVersionsAndDescription's expected description is built
     * from.
     */
    private static String xml(String severity)
    {
        return "<AlarmTemplate><General><Description>Link utilisation</Description></General>"
                + "<Severity>" + severity + "</Severity><Empty/></AlarmTemplate>";
    }

    /**
     * Collects the contextName of each node, in array order, so membership can be checked with
     * contains.
     */
    private static List names(DocumentContextTreeNode[] nodes)
    {
        List names = new ArrayList();
        for (int i = 0; i < nodes.length; i++)
        {
            names.add(nodes[i].contextName);
        }
        return names;
    }

    @Test
    public void createNestedContextMakesAncestorsAndRefusesExisting() throws Exception
    {
        // One call with three missing levels is expected to create /Nest and /Nest/Region as well
        // as the leaf.
        access.createDocumentContext("/Nest/Region/Site");
        DocumentContextTreeNode tree = access.getAlarmDocumentContextTree("/Nest");
        assertEquals("/Nest", tree.contextName);
        assertEquals("/Nest/Region", tree.children[0].contextName);
        assertEquals("/Nest/Region/Site", tree.children[0].children[0].contextName);
        assertEquals(0, tree.children[0].children[0].children.length);
        // The root-context list is expected to hold only top-level contexts, so the nested
        // /Nest/Region must be absent.
        assertTrue(names(access.getAlarmDocumentTreeRootContexts()).contains("/Nest"));
        assertTrue(!names(access.getAlarmDocumentTreeRootContexts()).contains("/Nest/Region"));
        try
        {
            access.createDocumentContext("/Nest/Region");
            fail("an existing context was created again");
        }
        catch (DocumentContextAlreadyExistsException expected)
        {
        }
    }

    @Test
    public void deleteContextOnlyWhenEmptyLeaf() throws Exception
    {
        access.createDocumentContext("/Del/Leaf");
        access.saveAlarmTemplate("/Del/Leaf", "T", null, xml("major"));
        try
        {
            // /Del still has the child /Del/Leaf, so the children check is expected to come first
            // here.
            access.deleteDocumentContext("/Del");
            fail("a context with children was deleted");
        }
        catch (DocumentContextHasChildrenException expected)
        {
        }
        try
        {
            // The leaf has no children but holds template T, which gives the in-use refusal.
            access.deleteDocumentContext("/Del/Leaf");
            fail("a context holding a template was deleted");
        }
        catch (DocumentContextInUseException expected)
        {
        }
        // Once T's versions are gone the leaf is an empty leaf and can be deleted; a second delete
        // then finds no context.
        access.deleteAlarmTemplates("/Del/Leaf", "T");
        access.deleteDocumentContext("/Del/Leaf");
        assertEquals(0, access.getAlarmDocumentContextTree("/Del").children.length);
        try
        {
            access.deleteDocumentContext("/Del/Leaf");
            fail("an unknown context was deleted");
        }
        catch (DocumentContextNotFoundException expected)
        {
        }
    }

    @Test
    public void deleteContextTreeRemovesDescendantsAndTemplates() throws Exception
    {
        access.createDocumentContext("/Tree/A/B");
        access.saveAlarmTemplate("/Tree/A/B", "Deep", null, xml("minor"));
        // Unlike deleteDocumentContext, the tree delete is expected to remove /Tree/A together
        // with /Tree/A/B and the template stored there.
        access.deleteDocumentContextTree("/Tree/A");
        assertEquals(0, access.getAlarmDocumentContextTree("/Tree").children.length);
        // Recreating the same path shows that template Deep did not survive the tree delete.
        access.createDocumentContext("/Tree/A/B");
        assertEquals(0, access.getAlarmTemplatesInContext("/Tree/A/B").length);
        // Deleting a tree that does not exist must not throw; the test fails on any exception.
        access.deleteDocumentContextTree("/Tree/None");
    }

    @Test
    public void saveTemplateVersionsAndRefusals() throws Exception
    {
        access.createDocumentContext("/Save");
        // An empty old version, like null, starts a new template at version 1.
        assertEquals("1", access.saveAlarmTemplate("/Save", "CPU", "", xml("minor")));
        assertEquals("2", access.saveAlarmTemplate("/Save", "CPU", "1", xml("major")));
        // Saving on old version 1 again gives 3, not 2: the new number is one past the highest
        // stored version, not old version plus one.
        assertEquals("3", access.saveAlarmTemplate("/Save", "CPU", "1", xml("critical")));
        try
        {
            // A null old version means a new template, which is refused while CPU already exists
            // in /Save.
            access.saveAlarmTemplate("/Save", "CPU", null, xml("minor"));
            fail("a second new template of the same name was stored");
        }
        catch (AlarmTemplateAlreadyExistsException expected)
        {
        }
        try
        {
            access.saveAlarmTemplate("/NoSuchContext", "CPU", null, xml("minor"));
            fail("a template was stored in an unknown context");
        }
        catch (DocumentContextNotFoundException expected)
        {
        }
    }

    @Test
    public void templateMappingAReportNeedsThatReportInItsFolder() throws Exception
    {
        access.createDocumentContext("/Mapped");
        // The template maps report 4711 in folder 47; saving is expected to fail until PM_DOCUMENT
        // holds that document with parent 47.
        String mapped = "<AlarmTemplate><General><MappedReportID>4711</MappedReportID>"
                + "<MappedReportFolderName>47</MappedReportFolderName></General></AlarmTemplate>";
        try
        {
            access.saveAlarmTemplate("/Mapped", "Report", null, mapped);
            fail("a template mapping a missing report was stored");
        }
        catch (RemoteException expected)
        {
        }
        Connection connection = OracleDatabase.getConnection();
        Statement statement = connection.createStatement();
        // Adds the report row directly, with DOCUMENT_ID 4711 and PARENT_DOC_ID 47, matching the
        // mapped ids.
        statement.executeUpdate("INSERT INTO PM_DOCUMENT (DOCUMENT_ID, PARENT_DOC_ID) VALUES (4711, 47)");
        connection.close();
        // The save now succeeds and gives version 1, which shows the refused attempt stored
        // nothing; the XML is read back unchanged.
        assertEquals("1", access.saveAlarmTemplate("/Mapped", "Report", null, mapped));
        assertEquals(mapped, access.getAlarmTemplate("/Mapped", "Report", "1"));
    }

    @Test
    public void unreadableOrHalfMappedTemplateFailsInThePersistenceLayer() throws Exception
    {
        access.createDocumentContext("/Unmapped");
        // The first body is unclosed XML; the second names a report folder but no report id.
        String[] refused = {"<AlarmTemplate><General>",
                "<T><General><MappedReportFolderName>47</MappedReportFolderName></General></T>"};
        for (int i = 0; i < refused.length; i++)
        {
            // The session count taken before each save is compared afterwards, to check that a
            // failed save leaves no extra database session open.
            int sessions = openSessions();
            try
            {
                access.saveAlarmTemplate("/Unmapped", "T" + i, null, refused[i]);
                fail("a refused template was stored: " + refused[i]);
            }
            catch (RemoteException expected)
            {
                // The server-side cause is carried in the RemoteException's detail field and must
                // be a PersistenceDAOSystemException.
                assertTrue(expected.detail.toString(), expected.detail instanceof PersistenceDAOSystemException);
            }
            assertEquals(sessions, openSessions());
        }
    }

    private static int openSessions() throws Exception
    {
        Connection connection = OracleDatabase.getConnection();
        // Counts the database's current sessions, including the one this connection opens; that
        // one is present in both counts being compared.
        ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
        count.next();
        int sessions = count.getInt(1);
        connection.close();
        return sessions;
    }

    @Test
    public void getTemplateVersionsAndDescription() throws Exception
    {
        access.createDocumentContext("/Get");
        access.saveAlarmTemplate("/Get", "Link", null, xml("minor"));
        access.saveAlarmTemplate("/Get", "Link", "1", xml("major"));
        assertEquals(xml("minor"), access.getAlarmTemplate("/Get", "Link", "1"));
        // A null version reads the newest version, here 2 with severity major.
        assertEquals(xml("major"), access.getAlarmTemplate("/Get", "Link", null));
        // Versions are expected newest first.
        assertArrayEquals(new String[] {"2", "1"}, access.getAlarmTemplateVersions("/Get", "Link"));
        // One Name=value line per element with text, in document order (Description inside General
        // included, the empty element skipped), between the Name line and the Ownership and
        // Version lines.
        assertEquals("Name=Link\nDescription=Link utilisation\nSeverity=minor\nOwnership=/Get\nVersion=1\n",
                access.getAlarmTemplateDescription("/Get", "Link", "1"));
        // A known template with an unknown version, and an unknown template with a null version,
        // must both be reported as not found.
        String[][] unknown = {{"Link", "7"}, {"Nothing", null}};
        for (int i = 0; i < unknown.length; i++)
        {
            try
            {
                access.getAlarmTemplate("/Get", unknown[i][0], unknown[i][1]);
                fail("an unknown template was found");
            }
            catch (AlarmTemplateNotFoundException expected)
            {
            }
        }
        try
        {
            access.getAlarmTemplateVersions("/Get", "Nothing");
            fail("versions of an unknown template were found");
        }
        catch (AlarmTemplateNotFoundException expected)
        {
        }
    }

    @Test
    public void descriptionLinesAreCutTo80Characters() throws Exception
    {
        access.createDocumentContext("/Long");
        char[] text = new char[100];
        Arrays.fill(text, 'x');
        // The Note line would be "Note=" plus 100 x's, 105 characters in all.
        access.saveAlarmTemplate("/Long", "L", null, "<T><Note>" + new String(text) + "</Note></T>");
        // Index 1 skips the Name=L line; an empty version reads the newest version.
        String line = access.getAlarmTemplateDescription("/Long", "L", "").split("\n")[1];
        // Cut to 80 characters, the line keeps "Note=" and 75 x's.
        assertEquals(("Note=" + new String(text)).substring(0, 80), line);
    }

    @Test
    public void newTemplateVersionNumber() throws Exception
    {
        access.createDocumentContext("/Next");
        // A template that does not exist yet gets version 1.
        assertEquals("1", access.getNewAlarmTemplateVersionNumber("/Next", "Disk", null));
        access.saveAlarmTemplate("/Next", "Disk", null, xml("minor"));
        access.saveAlarmTemplate("/Next", "Disk", "1", xml("minor"));
        // With versions 1 and 2 stored, old version 1 gives 3, one past the highest.
        assertEquals("3", access.getNewAlarmTemplateVersionNumber("/Next", "Disk", "1"));
        try
        {
            // An old version that is not stored is refused rather than numbered.
            access.getNewAlarmTemplateVersionNumber("/Next", "Disk", "9");
            fail("an unknown old version gave a new version");
        }
        catch (AlarmTemplateVersionException expected)
        {
        }
    }

    @Test
    public void listTemplatesInContextAllAndAsTrees() throws Exception
    {
        access.createDocumentContext("/List/Sub");
        access.saveAlarmTemplate("/List", "B", null, xml("minor"));
        access.saveAlarmTemplate("/List", "A", null, xml("minor"));
        access.saveAlarmTemplate("/List", "A", "1", xml("minor"));
        access.saveAlarmTemplate("/List/Sub", "C", null, xml("minor"));
        // Only templates stored directly in /List are counted, so C in /List/Sub is excluded.
        AlarmDocumentSummary[] inContext = access.getAlarmTemplatesInContext("/List");
        assertEquals(2, inContext.length);
        // A is expected first although B was saved first: templates are in name order, and each
        // template's versions are newest first.
        assertEquals("A", inContext[0].alarmID);
        assertEquals("/List", inContext[0].contextName);
        assertEquals("2", inContext[0].documentVersions[0].versionID);
        assertEquals("1", inContext[0].documentVersions[1].versionID);
        assertEquals("B", inContext[1].alarmID);
        List all = new ArrayList();
        AlarmDocumentSummary[] summaries = access.getAllAlarmTemplates();
        for (int i = 0; i < summaries.length; i++)
        {
            all.add(summaries[i].contextName + "/" + summaries[i].alarmID);
        }
        // containsAll rather than equality, because other tests' templates are in the same
        // database.
        assertTrue(all.containsAll(Arrays.asList(new String[] {"/List/A", "/List/B", "/List/Sub/C"})));
        AlarmDocumentTreeNode tree = access.getAlarmTemplateTree("/List");
        assertEquals(2, tree.documents.length);
        assertEquals("C", tree.children[0].documents[0].alarmID);
        AlarmDocumentTreeNode[] roots = access.getAlarmTemplateTreeRootContexts();
        boolean found = false;
        for (int i = 0; i < roots.length; i++)
        {
            // The /List root is found when its first child, /List/Sub, holds exactly one template,
            // C.
            found |= roots[i].contextName.equals("/List") && roots[i].children[0].documents.length == 1;
        }
        assertTrue(found);
    }

    @Test
    public void deleteOneVersionAndAllVersions() throws Exception
    {
        access.createDocumentContext("/Remove");
        access.saveAlarmTemplate("/Remove", "Fan", null, xml("minor"));
        access.saveAlarmTemplate("/Remove", "Fan", "1", xml("major"));
        // Deleting the newest version leaves only version 1.
        access.deleteAlarmTemplate("/Remove", "Fan", "2");
        assertArrayEquals(new String[] {"1"}, access.getAlarmTemplateVersions("/Remove", "Fan"));
        access.saveAlarmTemplate("/Remove", "Fan", "1", xml("major"));
        // Deleting all versions removes the template from the context listing.
        access.deleteAlarmTemplates("/Remove", "Fan");
        assertEquals(0, access.getAlarmTemplatesInContext("/Remove").length);
    }
}
