/*
 * Runs the same e-mail template jobs once for each delegate the factory makes, chosen by the kind
 * parameter "default", "dao" or "fastlane", so all three must produce the same results.
 * Parameterized builds a new instance for each test, so each test obtains its own delegate from
 * the factory. The kind is also placed at the front of every display name, which keeps one run's
 * lookups by display name from matching templates made in another run. JBossHost.start() runs once
 * for the class, before any test uses a delegate.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence.email;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDelegateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import standin.jboss.JBossHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The e-mail template jobs, through each delegate that EmailTemplatePersistenceDelegateFactory
 * makes: the default (session facade through JNDI), the DAO and the fast-lane reader delegate.
 */
@RunWith(Parameterized.class)
public class EmailTemplateJobsTest
{
    /**
     * Prefixes each display name, so names created in different parameter runs never collide.
     */
    private final String kind;
    private final EmailTemplatePersistenceDelegate delegate;

    /**
     * Each row supplies one constructor argument, and name = "{0}" labels every run by its kind.
     */
    @Parameterized.Parameters(name = "{0}")
    public static Collection delegates()
    {
        return Arrays.asList(new Object[][] {{"default"}, {"dao"}, {"fastlane"}});
    }

    @BeforeClass
    public static void startHost() throws Exception
    {
        JBossHost.start();
    }

    public EmailTemplateJobsTest(String kind)
    {
        EmailTemplatePersistenceDelegateFactory factory = EmailTemplatePersistenceDelegateFactory.getInstance();
        this.kind = kind;
        // Any kind other than "default" and "dao" falls through to the fast-lane reader delegate.
        this.delegate = kind.equals("default") ? factory.createDefaultDelegate()
                : kind.equals("dao") ? factory.createDAODelegate() : factory.createFastLaneReaderDelegate();
    }

    /**
     * The message is derived from name, so equal arguments give equal-looking templates; tests
     * check stored rows with assertEquals against a template rebuilt from the same arguments.
     */
    private AlarmEmailTemplate template(String id, String name, String subject)
    {
        AlarmEmailTemplate template = new AlarmEmailTemplate();
        template.setId(id);
        template.setDisplayName(kind + " " + name);
        template.setSubjectTemplate(subject);
        template.setMessageTemplate("Alarm ${alarm} raised on " + name);
        return template;
    }

    @Test
    public void createGivesSequenceIdAndStoresTheTemplate() throws Exception
    {
        // The id passed in is null and the delegate assigns it; ids are numeric strings, and a
        // later create must receive a larger one.
        AlarmEmailTemplate first = delegate.createTemplate(template(null, "disk full", "Disk"));
        AlarmEmailTemplate second = delegate.createTemplate(template(null, "cpu high", "CPU"));
        assertTrue(Integer.parseInt(second.getId()) > Integer.parseInt(first.getId()));
        assertEquals(template(first.getId(), "disk full", "Disk"), delegate.getTemplateByPrimaryKey(first.getId()));
    }

    @Test
    public void getByIdAndByDisplayNameAndUnknownGivesNull() throws Exception
    {
        AlarmEmailTemplate created = delegate.createTemplate(template(null, "link down", "Link"));
        assertEquals(created, delegate.getTemplateByDisplayName(kind + " link down"));
        assertEquals("Link", delegate.getTemplateByPrimaryKey(created.getId()).getSubjectTemplate());
        // An unknown id or display name gives null rather than an exception.
        assertNull(delegate.getTemplateByPrimaryKey("999999"));
        assertNull(delegate.getTemplateByDisplayName(kind + " no such template"));
    }

    @Test
    public void listAllTemplatesAndSummaries() throws Exception
    {
        AlarmEmailTemplate created = delegate.createTemplate(template(null, "fan failure", "Fan"));
        boolean listed = false;
        for (Iterator it = delegate.getAllTemplates().iterator(); it.hasNext();)
        {
            listed |= created.equals(it.next());
        }
        assertTrue(listed);
        List summaries = new ArrayList();
        for (Iterator it = delegate.getAllTemplateSummaries().iterator(); it.hasNext();)
        {
            AlarmEmailTemplateSummary summary = (AlarmEmailTemplateSummary) it.next();
            summaries.add(summary.getId() + "=" + summary.getDisplayName());
        }
        assertTrue(summaries.contains(created.getId() + "=" + kind + " fan failure"));
    }

    @Test
    public void templateExistsByIdOnly() throws Exception
    {
        AlarmEmailTemplate created = delegate.createTemplate(template(null, "power loss", "Power"));
        // Existence is judged by id alone: a known id with a different name counts as existing,
        // while the same name with an unknown id does not.
        assertTrue(delegate.templateAlreadyExists(template(created.getId(), "other name", "Other")));
        assertFalse(delegate.templateAlreadyExists(template("999999", "power loss", "Power")));
    }

    @Test
    public void updateRewritesTheRow() throws Exception
    {
        AlarmEmailTemplate created = delegate.createTemplate(template(null, "temperature", "Temp"));
        delegate.updateTemplate(template(created.getId(), "temperature v2", "Temperature"));
        AlarmEmailTemplate read = delegate.getTemplateByPrimaryKey(created.getId());
        assertEquals(kind + " temperature v2", read.getDisplayName());
        assertEquals("Temperature", read.getSubjectTemplate());
    }

    @Test
    public void persistCreatesUnknownAndUpdatesKnown() throws Exception
    {
        // When the id is unknown, persist creates a new row under a newly assigned id, so 888888
        // is not kept; with a known id it updates that row instead.
        AlarmEmailTemplate created = delegate.persistTemplate(template("888888", "memory", "Mem"));
        assertFalse("888888".equals(created.getId()));
        assertNotNull(delegate.getTemplateByPrimaryKey(created.getId()));
        delegate.persistTemplate(template(created.getId(), "memory", "Memory low"));
        assertEquals("Memory low", delegate.getTemplateByPrimaryKey(created.getId()).getSubjectTemplate());
    }

    @Test
    public void removeDeletesTheRow() throws Exception
    {
        AlarmEmailTemplate created = delegate.createTemplate(template(null, "battery", "Battery"));
        delegate.removeTemplate(created);
        assertNull(delegate.getTemplateByPrimaryKey(created.getId()));
    }

    @Test
    public void databaseFailureReachesCallerAsDelegateException() throws Exception
    {
        // A template with no display name must fail in storage, and the delegate must report it as
        // PersistenceDelegateException with the underlying failure kept as its cause.
        AlarmEmailTemplate unnamed = new AlarmEmailTemplate();
        try
        {
            delegate.createTemplate(unnamed);
            fail("a template without a display name was stored");
        }
        catch (PersistenceDelegateException expected)
        {
            assertNotNull(expected.getCause());
        }
    }
}
