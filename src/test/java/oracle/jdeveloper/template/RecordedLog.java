/*
 * Test log handler that attaches itself to a named java.util.logging logger when created. It keeps
 * each published record as its level name, a space and the raw message, so tests can compare plain
 * strings.
 */
package oracle.jdeveloper.template;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Records what is logged to one logger, as "LEVEL message".
 */
public final class RecordedLog extends Handler
{
  public final List<String> messages = new ArrayList<String>();
  private final Logger _logger;

  private RecordedLog(String loggerName)
  {
    _logger = Logger.getLogger(loggerName);
    // The handler is never removed here, so it keeps recording for as long as the logger lives.
    _logger.addHandler(this);
  }

  public static RecordedLog of(String loggerName)
  {
    return new RecordedLog(loggerName);
  }

  @Override
  public void publish(LogRecord record)
  {
    // getMessage returns the unformatted message, so any log parameters are not substituted.
    messages.add(record.getLevel() + " " + record.getMessage());
  }

  @Override
  public void flush()
  {
  }

  @Override
  public void close()
  {
  }
}
