/*
 * Reads Instants through the ObjectMapper bean that Spring builds for the program, so the custom
 * deserializer is tested as it is registered, not on its own.
 */
package io.lanrara.common.configuration.deserializer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.lanrara.CommonApplication;

import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** The program's ObjectMapper reads an Instant from ISO text or "yyyy-MM-dd HH:mm" (as UTC). */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class CustomInstantDeserializerTest {

    @Autowired
    ObjectMapper objectMapper;

    @Test
    void readsBothFormsAndRejectsOthers() throws Exception {
        assertThat(objectMapper.readValue("\"2024-03-05T10:15:30Z\"", Instant.class)).isEqualTo(Instant.parse("2024-03-05T10:15:30Z"));
        // The space-separated form has neither seconds nor a zone, so 10:15 is read as 10:15:00
        // UTC.
        assertThat(objectMapper.readValue("\"2024-03-05 10:15\"", Instant.class)).isEqualTo(Instant.parse("2024-03-05T10:15:00Z"));

        // A dotted, day-first date matches neither form. The message is looked for anywhere in the
        // stack trace because Jackson may wrap the deserializer's exception.
        assertThatThrownBy(() -> objectMapper.readValue("\"05.03.2024 10:15\"", Instant.class))
                .hasStackTraceContaining("Unable to parse date: 05.03.2024 10:15");
    }
}
