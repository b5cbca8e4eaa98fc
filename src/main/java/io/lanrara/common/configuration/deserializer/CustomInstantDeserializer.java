/*
 * Converts a JSON text token into an Instant by trying two formats in order: a full ISO-8601
 * instant, then a minute-precision "yyyy-MM-dd HH:mm" local time read as UTC. The first format
 * that parses wins, and if neither parses a DateTimeParseException with error index 0 is thrown.
 */
package io.lanrara.common.configuration.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

public class CustomInstantDeserializer extends JsonDeserializer<Instant> {

  /**
   * Order matters because ISO_INSTANT is tried first, and the loop recognises it by identity, so
   * it must stay this exact constant.
   */
  private static final List<DateTimeFormatter> FORMATTERS = Arrays.asList(
      DateTimeFormatter.ISO_INSTANT,
      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
  );

  @Override
  public Instant deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
    String date = p.getText();

    // Each failed parse is swallowed so the next format gets a turn.
    for (DateTimeFormatter formatter : FORMATTERS) {
      try {
        // ISO input goes through Instant.parse because it already carries its own offset, while
        // the pattern result has no zone and needs one supplied.
        if (formatter == DateTimeFormatter.ISO_INSTANT) {
            return Instant.parse(date);
        } else {
          LocalDateTime localDateTime = LocalDateTime.parse(date, formatter);
          // An input with seconds matches neither format.
          return localDateTime.toInstant(ZoneOffset.UTC);
        }
      } catch (DateTimeParseException ignored) {
        // Try next formatter
      }
    }
    // If all parsers fail
    throw new DateTimeParseException("Unable to parse date: " + date, date, 0);
  }
}
