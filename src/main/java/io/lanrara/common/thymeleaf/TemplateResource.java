/*
 * Presents an in-memory template source, given as a name and an input stream, as a Thymeleaf
 * template resource. A null stream makes exists() false and reader() return null, and relative()
 * always returns null.
 */
package io.lanrara.common.thymeleaf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.thymeleaf.templateresource.ITemplateResource;

@AllArgsConstructor
@Data
public class TemplateResource implements ITemplateResource {

   protected String resourceName;
   protected InputStream inputStream;

   @Override
   public String getDescription() {
      return "RCM_TEMPLATE";
   }

   @Override
   public String getBaseName() {
      return resourceName;
   }

   @Override
   public boolean exists() {
      return inputStream != null;
   }

   @Override
   public Reader reader() throws IOException {
      // InputStreamReader is built without a charset here, so the bytes are decoded with the
      // platform default charset.
      return inputStream == null ? null : new BufferedReader(new InputStreamReader(inputStream));
   }

   @Override
   public ITemplateResource relative(final String relativeLocation) {
      return null;
   }

}
