/*
 * Exercises the export configuration kept by AlarmServiceDataAccess: targets, target groups that
 * name targets or other groups, and rules that point at a group, at a target, or at neither. All
 * tests share one remote object, and each test uses its own ID prefix (T-, A-, G-, R-, C-, X-) to
 * keep its objects apart. A refused call is checked through expect and Call: Call wraps the
 * checked exception in a RuntimeException, and expect compares the class of the wrapped cause.
 * Whether a target or group counts as active depends on the active rules that reach it, directly
 * or through nested groups.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportFormat;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetType;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Export targets, target groups and rules, through the home looked up in JNDI and the remote
 * object.
 */
public class ExportJobsTest
{
    /**
     * Shared by every test and set once in createBean, so targets, groups and rules made by one
     * test remain visible to the others.
     */
    private static AlarmServiceDataAccess access;

    /**
     * Runs once for the class; DataAccessClient starts the host, looks up the home in JNDI and
     * calls create().
     */
    @BeforeClass
    public static void createBean() throws Exception
    {
        access = DataAccessClient.create();
    }

    private static AlarmExportTarget target(String id, String location, int type)
    {
        // The type is built from an int code through from_int and read back with value(), so codes
        // 1, 2 and 3 must round-trip unchanged.
        return new AlarmExportTarget(id, location, AlarmExportTargetType.from_int(type));
    }

    private static AlarmExportRule rule(String name, boolean active, String group, String target)
    {
        // Every rule built here has the same alarm types, the same specific problem and format
        // code 2. Rules differ only in name, active flag, and whether they name a group, a target,
        // or neither, when both are null.
        return new AlarmExportRule(name, new String[] {"communications", "equipment"}, new String[] {"link down"},
                AlarmExportFormat.from_int(2), active, group, target);
    }

    /**
     * The call must throw, and the cause of the RuntimeException must be exactly the given class,
     * not a subclass, because the classes are compared with equals. If the call returns normally,
     * fail raises an AssertionError, which is not a RuntimeException, so it escapes the catch and
     * fails the test.
     */
    private static void expect(Class refusal, Runnable call)
    {
        try
        {
            call.run();
            fail("no " + refusal.getName());
        }
        catch (RuntimeException thrown)
        {
            assertEquals(refusal, thrown.getCause().getClass());
        }
    }

    /** A call that may throw, for expect. */
    private abstract static class Call implements Runnable
    {
        /**
         * Subclasses place the remote call here, and its checked exception is what expect
         * examines.
         */
        abstract void call() throws Exception;

        /**
         * Wraps any exception from call, runtime ones included, so the call fits Runnable.run; the
         * original exception becomes the cause that expect reads.
         */
        public void run()
        {
            try
            {
                call();
            }
            catch (Exception exception)
            {
                throw new RuntimeException(exception);
            }
        }
    }

    @Test
    public void targetsCreateGetUpdateExistAndRefusals() throws Exception
    {
        // Update replaces both the location and the type code, here changing the code from 1 to 3.
        access.createAlarmExportTarget(target("T-file", "/var/alarms", 1));
        AlarmExportTarget read = access.getAlarmExportTarget("T-file");
        assertEquals("/var/alarms", read.outputLocation);
        assertEquals(1, read.targetType.value());
        access.updateAlarmExportTarget("T-file", target("T-file", "/srv/alarms", 3));
        assertEquals(3, access.getAlarmExportTarget("T-file").targetType.value());
        assertEquals("/srv/alarms", access.getAlarmExportTarget("T-file").outputLocation);
        AlarmExportTarget[] all = access.getAllAlarmExportTargets();
        boolean listed = false;
        // The full list also holds other tests' targets, so the loop searches for T-file with its
        // updated location instead of comparing the whole array.
        for (int i = 0; i < all.length; i++)
        {
            listed |= all[i].targetID.equals("T-file") && all[i].outputLocation.equals("/srv/alarms");
        }
        assertTrue(listed);
        // targetExists answers false for an unknown ID, while get, update, clear and targetActive
        // on an unknown ID throw TargetNotFoundException, and a second create with an existing ID
        // throws TargetAlreadyExistsException.
        assertTrue(access.targetExists("T-file"));
        assertFalse(access.targetExists("T-none"));
        expect(TargetAlreadyExistsException.class, new Call() { void call() throws Exception {
            access.createAlarmExportTarget(target("T-file", "/x", 1)); } });
        expect(TargetNotFoundException.class, new Call() { void call() throws Exception {
            access.getAlarmExportTarget("T-none"); } });
        expect(TargetNotFoundException.class, new Call() { void call() throws Exception {
            access.updateAlarmExportTarget("T-none", target("T-none", "/x", 1)); } });
        expect(TargetNotFoundException.class, new Call() { void call() throws Exception {
            access.clearAlarmExportTarget("T-none"); } });
        expect(TargetNotFoundException.class, new Call() { void call() throws Exception {
            access.targetActive("T-none"); } });
    }

    @Test
    public void activityFollowsActiveRulesThroughNestedGroups() throws Exception
    {
        access.createAlarmExportTarget(target("A-direct", "/a", 1));
        access.createAlarmExportTarget(target("A-nested", "/b", 1));
        access.createAlarmExportTarget(target("A-idle", "/c", 1));
        // A-rule-group points at A-outer, which holds A-inner, which holds A-nested, so A-nested
        // is active two levels down. A-idle is reached only by the inactive A-rule-off, so it is
        // not active.
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("A-inner", new String[] {"A-nested"}));
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("A-outer", new String[] {"A-inner"}));
        access.createAlarmExportRule(rule("A-rule-group", true, "A-outer", null));
        access.createAlarmExportRule(rule("A-rule-target", true, null, "A-direct"));
        access.createAlarmExportRule(rule("A-rule-off", false, null, "A-idle"));
        assertTrue(access.targetActive("A-direct"));
        assertTrue(access.targetActive("A-nested"));
        assertFalse(access.targetActive("A-idle"));
        assertTrue(access.targetGroupActive("A-inner"));
        // Clearing an active target or group is refused with the matching exception. A-idle can
        // still be cleared even though the inactive rule A-rule-off names it, and it no longer
        // exists afterwards.
        expect(TargetActiveException.class, new Call() { void call() throws Exception {
            access.clearAlarmExportTarget("A-nested"); } });
        expect(TargetGroupActiveException.class, new Call() { void call() throws Exception {
            access.clearAlarmExportTargetGroup("A-inner"); } });
        access.clearAlarmExportTarget("A-idle");
        assertFalse(access.targetExists("A-idle"));
    }

    @Test
    public void groupsCreateGetUpdateClearAndMemberChecks() throws Exception
    {
        access.createAlarmExportTarget(target("G-t1", "/1", 1));
        access.createAlarmExportTarget(target("G-t2", "/2", 2));
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("G-sub", new String[] {"G-t2"}));
        // A group keeps its member IDs in the order given and may name targets and groups alike,
        // as G-main names the target G-t1 and the group G-sub.
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("G-main", new String[] {"G-t1", "G-sub"}));
        assertArrayEquals(new String[] {"G-t1", "G-sub"}, access.getAlarmExportTargetGroup("G-main").targetIDs);
        // Update replaces the whole member list.
        access.updateAlarmExportTargetGroup("G-main", new AlarmExportTargetGroup("G-main", new String[] {"G-t2"}));
        assertArrayEquals(new String[] {"G-t2"}, access.getAlarmExportTargetGroup("G-main").targetIDs);
        AlarmExportTargetGroup[] all = access.getAllAlarmExportTargetGroups();
        boolean listed = false;
        for (int i = 0; i < all.length; i++)
        {
            listed |= all[i].targetGroupID.equals("G-sub") && all[i].targetIDs[0].equals("G-t2");
        }
        assertTrue(listed);
        assertTrue(access.targetGroupExists("G-sub"));
        // No rule reaches G-sub, so it is not active.
        assertFalse(access.targetGroupActive("G-sub"));
        // Members are checked on both create and update: an unknown member ID gives
        // TargetNotFoundException, and the refused create leaves no G-bad group behind.
        expect(TargetNotFoundException.class, new Call() { void call() throws Exception {
            access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("G-bad", new String[] {"G-none"})); } });
        assertFalse(access.targetGroupExists("G-bad"));
        expect(TargetNotFoundException.class, new Call() { void call() throws Exception {
            access.updateAlarmExportTargetGroup("G-main", new AlarmExportTargetGroup("G-main", new String[] {"G-none"})); } });
        expect(TargetGroupAlreadyExistsException.class, new Call() { void call() throws Exception {
            access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("G-sub", new String[0])); } });
        expect(TargetGroupNotFoundException.class, new Call() { void call() throws Exception {
            access.getAlarmExportTargetGroup("G-none"); } });
        // By this point G-main names only G-t2, and clearing G-sub succeeds.
        access.clearAlarmExportTargetGroup("G-sub");
        assertFalse(access.targetGroupExists("G-sub"));
    }

    @Test
    public void rulesReadBackAsWrittenAndRefusals() throws Exception
    {
        access.createAlarmExportTarget(target("R-target", "/r", 1));
        // A rule reads back with every field as written, including a null group ID when it points
        // at a target.
        access.createAlarmExportRule(rule("R-one", false, null, "R-target"));
        AlarmExportRule read = access.getAlarmExportRule("R-one");
        assertArrayEquals(new String[] {"communications", "equipment"}, read.alarmTypes);
        assertArrayEquals(new String[] {"link down"}, read.specificProblems);
        assertEquals(2, read.localAlarmExportFormat.value());
        assertFalse(read.isRuleActive);
        assertNull(read.targetGroupID);
        assertEquals("R-target", read.targetID);
        // The replacement changes every field: it switches from the target to the group R-group,
        // empties the specific problems and sets format code 5.
        AlarmExportRule changed = new AlarmExportRule("R-one", new String[] {"processing"}, new String[0],
                AlarmExportFormat.from_int(5), true, "R-group", null);
        access.updateAlarmExportRule("R-one", changed);
        AlarmExportRule[] all = access.getAllAlarmExportRules();
        read = null;
        // Keeps the last entry whose ID is R-one and leaves read null if none matches.
        for (int i = 0; i < all.length; i++)
        {
            read = all[i].ruleID.equals("R-one") ? all[i] : read;
        }
        assertArrayEquals(new String[] {"processing"}, read.alarmTypes);
        assertEquals(0, read.specificProblems.length);
        assertEquals(5, read.localAlarmExportFormat.value());
        assertEquals("R-group", read.targetGroupID);
        assertTrue(access.ruleExists("R-one"));
        assertTrue(access.ruleActive("R-one"));
        // R-one is active after the update, so clearing it is refused; R-two, created inactive and
        // pointing at nothing, can be cleared.
        expect(RuleActiveException.class, new Call() { void call() throws Exception {
            access.clearAlarmExportRule("R-one"); } });
        expect(RuleAlreadyExistsException.class, new Call() { void call() throws Exception {
            access.createAlarmExportRule(rule("R-one", false, null, null)); } });
        expect(RuleNotFoundException.class, new Call() { void call() throws Exception {
            access.getAlarmExportRule("R-none"); } });
        expect(RuleNotFoundException.class, new Call() { void call() throws Exception {
            access.updateAlarmExportRule("R-none", changed); } });
        expect(RuleNotFoundException.class, new Call() { void call() throws Exception {
            access.ruleActive("R-none"); } });
        access.createAlarmExportRule(rule("R-two", false, null, null));
        access.clearAlarmExportRule("R-two");
        assertFalse(access.ruleExists("R-two"));
    }

    @Test
    public void ruleConfigurationKeepsOnlyListedRulesGroupsAndTargets() throws Exception
    {
        access.createAlarmExportTarget(target("C-keep", "/k", 1));
        access.createAlarmExportTarget(target("C-drop", "/d", 1));
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("C-group", new String[] {"C-keep"}));
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("C-gone", new String[] {"C-drop"}));
        access.createAlarmExportRule(rule("C-rule", true, "C-group", null));
        access.createAlarmExportRule(rule("C-old", false, null, "C-drop"));
        // The first array lists the rules to keep, and the second lists the groups and targets to
        // keep together. The unlisted C-old, C-gone and C-drop are removed, while C-rule, C-group
        // and C-keep stay.
        access.updateRuleConfiguration(new String[] {"C-rule"}, new String[] {"C-keep", "C-group"});
        assertTrue(access.ruleExists("C-rule"));
        assertFalse(access.ruleExists("C-old"));
        assertTrue(access.targetGroupExists("C-group"));
        assertFalse(access.targetGroupExists("C-gone"));
        assertTrue(access.targetExists("C-keep"));
        assertFalse(access.targetExists("C-drop"));
    }

    @Test
    public void clearAllRulesThenAllTargetsAndGroups() throws Exception
    {
        access.createAlarmExportTarget(target("X-t", "/x", 1));
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("X-g", new String[] {"X-t"}));
        access.createAlarmExportRule(rule("X-r", true, "X-g", null));
        // Rules are cleared first, while X-r is still active and reaches X-g.
        access.clearAllAlarmExportRules();
        assertEquals(0, access.getAllAlarmExportRules().length);
        // Clearing all groups also leaves no targets, and clearing all targets below also leaves
        // no groups, so either call empties both lists.
        access.clearAllAlarmExportTargetGroups();
        assertEquals(0, access.getAllAlarmExportTargetGroups().length);
        assertEquals(0, access.getAllAlarmExportTargets().length);
        access.createAlarmExportTarget(target("X-t", "/x", 1));
        access.createAlarmExportTargetGroup(new AlarmExportTargetGroup("X-g", new String[] {"X-t"}));
        access.clearAllAlarmExportTargets();
        assertEquals(0, access.getAllAlarmExportTargets().length);
        assertEquals(0, access.getAllAlarmExportTargetGroups().length);
    }
}
