/*
 * Declares an entity and a DTO with the same field names, the DTO adding one extra field. parse
 * copies entity to DTO and reverse copies DTO back to entity, matching fields by name as the
 * assertions show. Single DTO fields are read as text by name.
 */
package io.lanrara.common.presentation;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.util.EntityFieldHelper;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** Entity and DTO copied both ways through the template interfaces. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
@ActiveProfiles("test")
class EntityFieldHelperTest {

  @Getter
  @Setter
  public static class Product implements NameDescription<Product>, EssentialEntity<Product> {
    private Long id;
    private String name;
    private String description;
    private String code;
    private Long stock;
  }

  @Getter
  @Setter
  public static class ProductDTO implements HasNameDescription<ProductDTO>, HasId<ProductDTO> {
    private Long id;
    private String name;
    private String description;
    private String code;
    private Long stock;
    private String channel;
  }

  @Test
  void entityAndDtoAreCopiedBothWays() {
    Product product = new Product().withName("Green tea").withDescription("Leaves").withId(9L);
    product.setCode("GT-1");
    product.setStock(40L);

    // The map supplies channel, which Product lacks. The other five fields come from the entity.
    ProductDTO dto = EntityFieldHelper.parse(new ProductDTO(), product, Map.of("channel", "web"));
    assertThat(dto.getId()).isEqualTo(9L);
    assertThat(dto.getName()).isEqualTo("Green tea");
    assertThat(dto.getDescription()).isEqualTo("Leaves");
    assertThat(dto.getCode()).isEqualTo("GT-1");
    assertThat(dto.getStock()).isEqualTo(40L);
    assertThat(dto.getChannel()).isEqualTo("web");

    dto.setName("Black tea");
    dto.setStock(7L);
    // The DTO's changed name and stock replace the entity's values, while id, description and code
    // come back as they were parsed. Product has no field for channel.
    Product back = EntityFieldHelper.reverse(new Product(), dto);
    assertThat(back.getId()).isEqualTo(9L);
    assertThat(back.getName()).isEqualTo("Black tea");
    assertThat(back.getDescription()).isEqualTo("Leaves");
    assertThat(back.getCode()).isEqualTo("GT-1");
    assertThat(back.getStock()).isEqualTo(7L);
  }

  @Test
  void fieldValueIsReadByPath() {
    ProductDTO dto = new ProductDTO();
    dto.setStock(5L);
    // The Long 5 comes back as the string "5". An unset field and an unknown name both give null.
    assertThat(EntityFieldHelper.getFieldValue(dto, "stock")).isEqualTo("5");
    assertThat(EntityFieldHelper.getFieldValue(dto, "name")).isNull();
    assertThat(EntityFieldHelper.getFieldValue(dto, "missing")).isNull();
  }
}
