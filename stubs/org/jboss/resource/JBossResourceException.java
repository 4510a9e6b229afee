/*
 * Stand-in for JBoss's org.jboss.resource.JBossResourceException, which the served JDBC wrapper jar
 * throws but which lives in a jar that is not served: a ResourceException with its two
 * constructors.
 */
package org.jboss.resource;

import javax.resource.ResourceException;

/**
 * A resource adapter's failure.
 */
public class JBossResourceException extends ResourceException
{
  public JBossResourceException(String message)
  {
    super(message);
  }

  public JBossResourceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
