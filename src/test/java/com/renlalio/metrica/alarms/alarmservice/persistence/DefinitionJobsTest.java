/*
 * Exercises the alarm-definition jobs of AlarmServiceDataAccess from the client side, through one
 * remote object that DataAccessClient creates for the whole class. Each test works under its own
 * document context path, so the definitions it saves and lists stay apart from those of the other
 * tests that share the same object. The tests save versions, read them by version number or by
 * unique id, describe, activate, list and delete them, and check both the stored results and the
 * exception that each refused call raises. Version numbers are strings counted from "1" for each
 * alarm ID within a context, and the unique id stays the same across all versions of one alarm ID.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentTreeNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Alarm definitions, through the home looked up in JNDI and the remote object.
 */
public class DefinitionJobsTest
{
    /**
     * Shared by every test in the class and set once in createBean, so a test can rely only on
     * data it created under its own context path, never on an empty store.
     */
    private static AlarmServiceDataAccess access;

    /**
     * Runs once before any test: DataAccessClient starts the host, looks up the home in JNDI and
     * calls create() on it.
     */
    @BeforeClass
    public static void createBean() throws Exception
    {
        access = DataAccessClient.create();
    }

    /**
     * Builds a definition document with one Threshold element, for example xml("70") gives
     * "<AlarmDefinition><Threshold>70</Threshold></AlarmDefinition>"; reads are compared against
     * the same builder, so the stored string must come back unchanged.
     */
    private static String xml(String threshold)
    {
        return "<AlarmDefinition><Threshold>" + threshold + "</Threshold></AlarmDefinition>";
    }

    /**
     * Flattens the summaries into one string per version, written as context/alarmID:version and
     * ending in + when active or - when not, keeping the order the service returned. For example,
     * an active version 2 of Up in /DefList becomes "/DefList/Up:2+", so a whole listing can be
     * checked with a single toString.
     */
    private static List listed(AlarmDocumentSummary[] summaries)
    {
        List listed = new ArrayList();
        for (int i = 0; i < summaries.length; i++)
        {
            for (int j = 0; j < summaries[i].documentVersions.length; j++)
            {
                listed.add(summaries[i].contextName + "/" + summaries[i].alarmID + ":"
                        + summaries[i].documentVersions[j].versionID + (summaries[i].documentVersions[j].versionActive ? "+" : "-"));
            }
        }
        return listed;
    }

    /**
     * Versions count per alarm ID: the first save of Cpu and the first save of Mem both return
     * "1", and the second save of Cpu returns "2". All versions of Cpu share one unique id, which
     * differs from Mem's, and the new version 2 is not active.
     */
    @Test
    public void saveGivesNewUniqueIdThenVersionsKeepIt() throws Exception
    {
        access.createDocumentContext("/DefSave");
        assertEquals("1", access.saveAlarmDefinition("/DefSave", "Cpu", xml("80")));
        assertEquals("1", access.saveAlarmDefinition("/DefSave", "Mem", xml("90")));
        assertEquals("2", access.saveAlarmDefinition("/DefSave", "Cpu", xml("85")));
        int cpu = access.getAlarmDefinitionUniqueId("/DefSave", "Cpu", "1");
        assertEquals(cpu, access.getAlarmDefinitionUniqueId("/DefSave", "Cpu", "2"));
        assertTrue(cpu != access.getAlarmDefinitionUniqueId("/DefSave", "Mem", "1"));
        assertFalse(access.isAlarmDefinitionActive("/DefSave", "Cpu", "2"));
        // Saving into a context that was never created must be refused with
        // DocumentContextNotFoundException.
        try
        {
            access.saveAlarmDefinition("/NoDefContext", "Cpu", xml("80"));
            fail("a definition was stored in an unknown context");
        }
        catch (DocumentContextNotFoundException expected)
        {
        }
    }

    @Test
    public void getDefinitionByVersionAndLatestByUniqueId() throws Exception
    {
        access.createDocumentContext("/DefGet");
        access.saveAlarmDefinition("/DefGet", "Disk", xml("70"));
        access.saveAlarmDefinition("/DefGet", "Disk", xml("75"));
        // getAlarmDefinition reads the stated version, while getLatestAlarmDefinition takes the
        // unique id and returns the latest version, which here is the second save with threshold
        // 75.
        assertEquals(xml("70"), access.getAlarmDefinition("/DefGet", "Disk", "1"));
        int id = access.getAlarmDefinitionUniqueId("/DefGet", "Disk", "1");
        assertEquals(xml("75"), access.getLatestAlarmDefinition(id));
        // Only versions 1 and 2 exist, so version 3 must not be found, and the unique id 987654 is
        // expected to be unknown as well.
        try
        {
            access.getAlarmDefinition("/DefGet", "Disk", "3");
            fail("an unknown version was found");
        }
        catch (AlarmDefinitionNotFoundException expected)
        {
        }
        try
        {
            access.getLatestAlarmDefinition(987654);
            fail("an unknown unique id was found");
        }
        catch (AlarmDefinitionNotFoundException expected)
        {
        }
    }

    @Test
    public void descriptionByNameAndByUniqueId() throws Exception
    {
        access.createDocumentContext("/DefDesc");
        access.saveAlarmDefinition("/DefDesc", "Fan", xml("5"));
        access.saveAlarmDefinition("/DefDesc", "Fan", xml("6"));
        int id = access.getAlarmDefinitionUniqueId("/DefDesc", "Fan", "1");
        // The description is a fixed sequence of newline-ended key=value lines: name, threshold,
        // unique id, owning context and version.
        assertEquals("Name=Fan\nThreshold=5\nAlarm ID=" + id + "\nOwnership=/DefDesc\nVersion=1\n",
                access.getAlarmDefinitionDescription("/DefDesc", "Fan", "1"));
        // When the alarm ID is null, the first argument carries the unique id, optionally followed
        // by a space and the name. A null version describes the latest one, here version 2 with
        // threshold 6, while a given version describes that version.
        assertTrue(access.getAlarmDefinitionDescription(id + " Fan", null, null).endsWith("Threshold=6\nAlarm ID=" + id
                + "\nOwnership=/DefDesc\nVersion=2\n"));
        assertTrue(access.getAlarmDefinitionDescription(id + "", null, "1").endsWith("Version=1\n"));
        // Each pair must fail with AlarmDefinitionNotFoundException: an unknown name in a known
        // context, a numeric id with no definition, and a first argument that holds no digits to
        // read as an id.
        String[][] unknown = {{"/DefDesc", "Nope"}, {"987654", null}, {"no digits", null}};
        for (int i = 0; i < unknown.length; i++)
        {
            try
            {
                access.getAlarmDefinitionDescription(unknown[i][0], unknown[i][1], null);
                fail("an unknown definition was described");
            }
            catch (AlarmDefinitionNotFoundException expected)
            {
            }
        }
    }

    /**
     * Activation applies only to the named version: activating version 2 leaves version 1
     * inactive, and deactivating version 2 turns it off again. Activating an unknown alarm ID is
     * refused.
     */
    @Test
    public void activateAndDeactivateOneVersion() throws Exception
    {
        access.createDocumentContext("/DefActive");
        access.saveAlarmDefinition("/DefActive", "Link", xml("1"));
        access.saveAlarmDefinition("/DefActive", "Link", xml("2"));
        access.activateAlarmDefinition("/DefActive", "Link", "2");
        assertTrue(access.isAlarmDefinitionActive("/DefActive", "Link", "2"));
        assertFalse(access.isAlarmDefinitionActive("/DefActive", "Link", "1"));
        access.deactivateAlarmDefinition("/DefActive", "Link", "2");
        assertFalse(access.isAlarmDefinitionActive("/DefActive", "Link", "2"));
        try
        {
            access.activateAlarmDefinition("/DefActive", "Nope", "1");
            fail("an unknown definition was activated");
        }
        catch (AlarmDefinitionNotFoundException expected)
        {
        }
    }

    @Test
    public void nextAndLatestVersionNumbers() throws Exception
    {
        access.createDocumentContext("/DefVersion");
        // Before any save the alarm ID has no versions, so asking for its latest version is
        // refused with AlarmDefinitionVersionException.
        try
        {
            access.getLatestAlarmDefinitionVersionNumber("/DefVersion", "Temp");
            fail("a definition without versions has a latest one");
        }
        catch (AlarmDefinitionVersionException expected)
        {
        }
        access.saveAlarmDefinition("/DefVersion", "Temp", xml("40"));
        access.saveAlarmDefinition("/DefVersion", "Temp", xml("45"));
        assertEquals("2", access.getLatestAlarmDefinitionVersionNumber("/DefVersion", "Temp"));
        // The new number follows the latest version, not the old one passed in: with versions 1
        // and 2, passing "1" yields "3". An old version that does not exist, such as "8", is
        // refused.
        assertEquals("3", access.getNewAlarmDefinitionVersionNumber("/DefVersion", "Temp", "1"));
        try
        {
            access.getNewAlarmDefinitionVersionNumber("/DefVersion", "Temp", "8");
            fail("an unknown old version gave a new version");
        }
        catch (AlarmDefinitionVersionException expected)
        {
        }
    }

    @Test
    public void listDefinitionsInContextAllActiveInactiveAndAsTrees() throws Exception
    {
        // Creating /DefList/Sub also makes /DefList usable, because Up is saved there without a
        // separate create.
        access.createDocumentContext("/DefList/Sub");
        access.saveAlarmDefinition("/DefList", "Up", xml("1"));
        access.saveAlarmDefinition("/DefList", "Up", xml("2"));
        access.saveAlarmDefinition("/DefList/Sub", "Down", xml("1"));
        access.activateAlarmDefinition("/DefList", "Up", "2");
        // Only /DefList itself is listed, not its Sub child, with versions newest first. The
        // global lists also hold other tests' data, so they are checked with contains rather than
        // compared whole.
        List inContext = listed(access.getAlarmDefinitionsInContext("/DefList"));
        assertEquals("[/DefList/Up:2+, /DefList/Up:1-]", inContext.toString());
        assertTrue(listed(access.getAllAlarmDefinitions()).containsAll(inContext));
        assertTrue(listed(access.getAllAlarmDefinitions()).contains("/DefList/Sub/Down:1-"));
        assertTrue(listed(access.getAllActiveAlarmDefinitions()).contains("/DefList/Up:2+"));
        assertFalse(listed(access.getAllActiveAlarmDefinitions()).contains("/DefList/Up:1-"));
        assertTrue(listed(access.getAllInactiveAlarmDefinitions()).contains("/DefList/Up:1-"));
        assertFalse(listed(access.getAllInactiveAlarmDefinitions()).contains("/DefList/Up:2+"));
        // The tree puts a context's own definitions in documents and its sub-contexts in children,
        // so Down appears one level down.
        AlarmDocumentTreeNode tree = access.getAlarmDefinitionTree("/DefList");
        assertEquals("Up", tree.documents[0].alarmID);
        assertEquals("Down", tree.children[0].documents[0].alarmID);
        AlarmDocumentTreeNode[] roots = access.getAlarmDefinitionTreeRootContexts();
        boolean found = false;
        for (int i = 0; i < roots.length; i++)
        {
            // Only Up lives directly in /DefList, so its root node must carry exactly one
            // document; the check is ORed over every root because other tests add roots of their
            // own.
            found |= roots[i].contextName.equals("/DefList") && roots[i].documents.length == 1;
        }
        assertTrue(found);
    }

    @Test
    public void deleteOneVersionAllVersionsAndWithTheContextTree() throws Exception
    {
        access.createDocumentContext("/DefDel/Inner");
        access.saveAlarmDefinition("/DefDel", "Pwr", xml("1"));
        access.saveAlarmDefinition("/DefDel", "Pwr", xml("2"));
        access.activateAlarmDefinition("/DefDel", "Pwr", "2");
        // Deleting active version 2 removes it from both the context listing and the active list,
        // and version 1 remains.
        access.deleteAlarmDefinition("/DefDel", "Pwr", "2");
        assertEquals("[/DefDel/Pwr:1-]", listed(access.getAlarmDefinitionsInContext("/DefDel")).toString());
        assertFalse(listed(access.getAllActiveAlarmDefinitions()).contains("/DefDel/Pwr:2+"));
        // Deleting a version that does not exist, such as 7, raises nothing.
        access.deleteAlarmDefinition("/DefDel", "Pwr", "7");
        // Removes every remaining version of Pwr, so the context listing becomes empty.
        access.deleteAlarmDefinitions("/DefDel", "Pwr");
        assertEquals(0, access.getAlarmDefinitionsInContext("/DefDel").length);
        access.saveAlarmDefinition("/DefDel/Inner", "Gone", xml("1"));
        // Deleting the context tree also removes the definitions held in its sub-contexts, here
        // Gone in /DefDel/Inner.
        access.deleteDocumentContextTree("/DefDel");
        assertFalse(listed(access.getAllAlarmDefinitions()).contains("/DefDel/Inner/Gone:1-"));
    }
}
