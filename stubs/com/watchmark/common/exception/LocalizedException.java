/*
 * Stand-in for another product's library class (com.watchmark.common.exception.LocalizedException),
 * which is not available here: the checked exception its data source utility throws.
 */
package com.watchmark.common.exception;

/**
 * A checked exception with a message and a cause.
 */
public class LocalizedException extends Exception
{
  public LocalizedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
