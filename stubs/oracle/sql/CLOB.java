/*
 * Stand-in for Oracle's JDBC CLOB (oracle.sql.CLOB), which works only against an Oracle server.
 * This one holds its characters in memory; it is also a java.sql.Clob, so the database stand-in's
 * driver (H2) reads it when it is bound to a statement.
 */
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * An in-memory character large object.
 */
public class CLOB implements Clob
{
  /** A temporary CLOB that lasts for the session. */
  public static final int DURATION_SESSION = 10;
  /** Opens a CLOB for reading and writing. */
  public static final int MODE_READWRITE = 1;

  private final StringBuffer content = new StringBuffer();

  /**
   * Creates an empty temporary CLOB for the given connection.
   */
  public static CLOB createTemporary(Connection connection, boolean cache, int duration)
    throws SQLException
  {
    return new CLOB();
  }

  /**
   * Opens the CLOB in the given mode; an in-memory CLOB is always open.
   */
  public void open(int mode) throws SQLException
  {
  }

  /**
   * Writes the string from the 1-based position on; returns the number of characters written.
   */
  public int putString(long position, String value) throws SQLException
  {
    return setString(position, value);
  }

  /**
   * Writes the characters from the 1-based position on; returns the number written.
   */
  public int putChars(long position, char[] chars) throws SQLException
  {
    return setString(position, new String(chars));
  }

  /**
   * The size of the chunks a reader should read in.
   */
  public int getBufferSize() throws SQLException
  {
    return 4096;
  }

  public Reader getCharacterStream() throws SQLException
  {
    return new StringReader(content.toString());
  }

  public long length() throws SQLException
  {
    return content.length();
  }

  public String getSubString(long position, int length) throws SQLException
  {
    int start = (int) position - 1;
    return content.substring(start, Math.min(content.length(), start + length));
  }

  public int setString(long position, String value) throws SQLException
  {
    int start = (int) position - 1;
    if (content.length() < start) content.setLength(start);
    content.replace(start, Math.min(content.length(), start + value.length()), value);
    return value.length();
  }

  public int setString(long position, String value, int offset, int length) throws SQLException
  {
    return setString(position, value.substring(offset, offset + length));
  }

  public void truncate(long length) throws SQLException
  {
    content.setLength((int) length);
  }

  public void free() throws SQLException
  {
    content.setLength(0);
  }

  public InputStream getAsciiStream() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getAsciiStream");
  }

  public Reader getCharacterStream(long position, long length) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("getCharacterStream(long, long)");
  }

  public long position(String pattern, long start) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("position");
  }

  public long position(Clob pattern, long start) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("position");
  }

  public OutputStream setAsciiStream(long position) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setAsciiStream");
  }

  public Writer setCharacterStream(long position) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("setCharacterStream");
  }
}
