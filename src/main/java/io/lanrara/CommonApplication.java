/*
 * Starts the Spring Boot application with a listener that writes the process id to ./site.pid, and
 * adds the "local" profile when no active profile is set as a JVM system property.
 */
package io.lanrara;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.context.ApplicationListener;

@SpringBootApplication
public class CommonApplication {

  public static void main(String[] args) {
    SpringApplication application =
        new SpringApplicationBuilder()
            .sources(CommonApplication.class)
            .listeners(new ApplicationPidFileWriter("./site.pid"))
            .build();
    setDefaultProfile(application);
    application.run(args);
  }

  public static void setDefaultProfile(SpringApplication application) {

    String profile = System.getProperty("spring.profiles.active");
    // Only the system property is checked, so a profile given as a program argument or an
    // environment variable leaves this null and "local" is still added next to it.
    if (StringUtils.isEmpty(profile)) {
      application.setAdditionalProfiles("local");
    }
  }
}
