/*
 * Checks, against the program's context and database, that TransformedEntity and TransformedForm
 * gain fields and methods of template Impl classes they never declare, such as isActive, setActive
 * and getCreatedAt, and that the entity registry of PlatformSessionFactoryBuilderFactory describes
 * the result. The entity test persists in one transaction and reads the raw row through
 * JdbcTemplate, then removes in a second transaction and reads again, so each check sees committed
 * data.
 */
package io.lanrara.common.transformer;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.transformer.dto.EntityBean;
import io.lanrara.common.transformer.dto.RegisterEntityBeanPropertyDTO;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * In the program's context, classes implementing template interfaces get the state of the
 * templates' Impl classes, and the entity registry knows the mapped entity and its properties.
 * (The test's own types stay out of its fields and signatures: they must load after the
 * transformer is registered.)
 */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
@ActiveProfiles("test")
class ClassTransformationTest {

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void entityHoldsTheTemplatesStateInItsColumnsAndIsSoftDeleted() throws Exception {
        Long id = transactionTemplate.execute(status -> {
            TransformedEntity entity = new TransformedEntity("first");
            // A new entity starts active; it is set inactive before persist so the IS_ACTIVE
            // column shows the value written through the template's setter.
            assertThat(entity.isActive()).isTrue();
            entity.setActive(false);
            entityManager.persist(entity);
            // With IDENTITY generation the id is assigned at persist, so it can be returned from
            // inside the transaction.
            return entity.getId();
        });
        Map<String, Object> row = jdbcTemplate.queryForMap(
                "select NAME, IS_ACTIVE, IS_ARCHIVED, CREATED_AT from T_TRANSFORMED where TRANSFORMED_ID = ?", id);
        // "first" is stored as "FIRST" by NameListener.
        assertThat(row.get("NAME")).as("the entity's own listener ran as well").isEqualTo("FIRST");
        assertThat(row.get("IS_ACTIVE")).isEqualTo(false);
        assertThat(row.get("IS_ARCHIVED")).isEqualTo(false);
        assertThat(row.get("CREATED_AT")).as("set by the AuditCreatedListener the template brings").isNotNull();
        // Reflection finds a field named created of type AuditableCreated on the class itself.
        assertThat(TransformedEntity.class.getDeclaredField("created").getType().getSimpleName()).isEqualTo("AuditableCreated");

        transactionTemplate.executeWithoutResult(status -> {
            TransformedEntity entity = entityManager.find(TransformedEntity.class, id);
            assertThat(entity.getCreatedAt()).isNotNull();
            assertThat(entity.isActive()).isFalse();
            // remove runs the entity's delete statement, which keeps the row and sets IS_ARCHIVED.
            entityManager.remove(entity);
        });
        assertThat(jdbcTemplate.queryForObject("select IS_ARCHIVED from T_TRANSFORMED where TRANSFORMED_ID = ?", Boolean.class, id))
                .as("@SQLDelete archives the row").isTrue();
        // A fresh transaction, so the JPQL query runs after the archiving commit and the filter
        // leaves no result.
        transactionTemplate.executeWithoutResult(status -> assertThat(
                entityManager.createQuery("select e from TransformedEntity e where e.id = :id").setParameter("id", id).getResultList())
                .as("@Where hides archived rows").isEmpty());
    }

    @Test
    void dtoHoldsTheTemplatesFieldsAndAccessors() throws Exception {
        // The with methods return the form itself, so they chain.
        TransformedForm form = new TransformedForm("form").withNickname("nick").withTemplateAlias("alias");
        form.setName("color");
        // 300 characters, a value length the test expects AttributeImpl to keep whole.
        form.setValue("x".repeat(300));
        assertThat(form.getNickname()).isEqualTo("nick");
        assertThat(form.isEqualTemplateAlias("alias")).isTrue();
        assertThat(form.getName()).as("state of the super Impl AttributeImpl").isEqualTo("color");
        assertThat(form.getValue()).as("AttributeImpl keeps a long value whole in txtValue").hasSize(300);
        assertThat(form.getTitle()).isEqualTo("form");
        // The txtValue field is declared on TransformedForm itself, typed String.
        assertThat(TransformedForm.class.getDeclaredField("txtValue").getType()).isEqualTo(String.class);
    }

    @Test
    void registryAnswersForTheEntityByItsName() {
        String name = TransformedEntity.class.getName();
        EntityBean<?> bean = PlatformSessionFactoryBuilderFactory.getRegisterEntityBean(name);
        Map<String, RegisterEntityBeanPropertyDTO> properties = bean.getClassMappingProperties();
        // The embedded value appears both as "created" and by its dotted path "created.createdAt".
        assertThat(properties).containsKeys("id", "name", "active", "archived", "created", "created.createdAt");
        assertThat(properties.get("active").getPropertyClass()).isEqualTo(Boolean.class);
        assertThat(properties.get("created").getPropertyType()).isEqualTo(jakarta.persistence.Embedded.class.getName());
        assertThat(properties.get("created.createdAt").getPropertyJoinAlias()).isNull();
        // With no entity class above it, the ceiling entity class name is the class's own name.
        assertThat(PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(name)).isEqualTo(name);
        // An unknown name gives null instead of throwing.
        assertThat(PlatformSessionFactoryBuilderFactory.getRegisterEntityBean("no.such.Entity")).isNull();
        // the program's own entity gets SoftDelete through its CrossApp interface's super-interfaces
        assertThat(PlatformSessionFactoryBuilderFactory.getRegisterEntityBean("io.lanrara.common.crossapp.domain.CrossAppImpl")
                .getClassMappingProperties()).containsKeys("active", "archived");
    }
}
