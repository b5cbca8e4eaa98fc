/*
 * During Hibernate bootstrap, getSessionFactoryBuilder walks each entity binding once. It rewrites
 * templated delete SQL, then records two things for each entity backed by a class: its hierarchy
 * root and an EntityBean of its properties. Both go into static maps keyed by entity name, which
 * the static lookups read afterwards. Because the maps are static, a second session factory
 * overwrites entries that have the same names. Hibernate's default builder is handed back
 * untouched.
 */
package io.lanrara.common.jpa.config.persistence;

import io.lanrara.common.transformer.dto.EntityBean;
import io.lanrara.common.transformer.dto.RegisterEntityBeanPropertyDTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.boot.SessionFactoryBuilder;
import org.hibernate.boot.spi.MetadataImplementor;
import org.hibernate.boot.spi.SessionFactoryBuilderFactory;
import org.hibernate.boot.spi.SessionFactoryBuilderImplementor;
import org.hibernate.mapping.Collection;
import org.hibernate.mapping.Component;
import org.hibernate.mapping.ManyToOne;
import org.hibernate.mapping.OneToMany;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.ToOne;
import org.hibernate.mapping.Value;

/**
 * The registry of the mapped entities and their properties, filled when Hibernate builds a session
 * factory (registered as Hibernate's SessionFactoryBuilderFactory service). It also resolves the
 * __TABLE_NAME__ and __ID__ placeholders of a @SQLDelete that a template brings (SoftDelete) to the
 * entity's table and id column.
 */
public class PlatformSessionFactoryBuilderFactory implements SessionFactoryBuilderFactory {

    /**
     * Maps an entity name to the EntityBean built by register; it is static, so it outlives the
     * instance Hibernate creates.
     */
    private static final Map<String, EntityBean<?>> ENTITY_BEANS = new ConcurrentHashMap<>();
    /**
     * Maps an entity name to the entity name of its hierarchy's root class; a root maps to itself.
     */
    private static final Map<String, String> CEILING_ENTITIES = new ConcurrentHashMap<>();

    @Override
    public SessionFactoryBuilder getSessionFactoryBuilder(MetadataImplementor metadata, SessionFactoryBuilderImplementor defaultBuilder) {
        for (PersistentClass entity : metadata.getEntityBindings()) {
            // Runs for every binding, including those without a Java class, before the class
            // check.
            resolveSqlDelete(entity);
            // A binding without a class name, such as a dynamic-map entity, has no mapped class to
            // describe, so it is not registered.
            if (entity.getClassName() != null) {
                CEILING_ENTITIES.put(entity.getEntityName(), entity.getRootClass().getEntityName());
                ENTITY_BEANS.put(entity.getEntityName(), register(metadata, entity));
            }
        }
        // The builder is only used to observe the metadata; the factory is built as usual.
        return defaultBuilder;
    }

    /**
     * @param entityName the entity's name, its class name
     * @return the registered entity with its properties, or null for a name that is not mapped
     */
    public static EntityBean<?> getRegisterEntityBean(String entityName) {
        // Also null before any session factory has been built, because the map starts empty.
        return ENTITY_BEANS.get(entityName);
    }

    /**
     * @return the root entity class name of the mapped class's hierarchy; the name itself when it
     * is not mapped
     */
    public static String getCeilingEntityClassName(String className) {
        // For example, a subclass Book whose root is Product yields Product's entity name.
        return CEILING_ENTITIES.getOrDefault(className, className);
    }

    private static void resolveSqlDelete(PersistentClass entity) {
        String sql = entity.getCustomSQLDelete();
        // Only SQL containing a placeholder is rewritten, so hand-written delete SQL stays as it
        // is. On table ORDERS with key ORDER_ID, "update __TABLE_NAME__ set deleted = 1 where
        // __ID__ = ?" becomes "update ORDERS set deleted = 1 where ORDER_ID = ?". __ID__ takes the
        // first key column.
        if (sql != null && (sql.contains("__TABLE_NAME__") || sql.contains("__ID__"))) {
            sql = sql.replace("__TABLE_NAME__", entity.getTable().getQuotedName())
                    .replace("__ID__", entity.getKey().getColumns().get(0).getQuotedName());
            // The callable flag and check style are passed back as they were, so only the SQL text
            // changes.
            entity.setCustomSQLDelete(sql, entity.isCustomDeleteCallable(), entity.getCustomSQLDeleteCheckStyle());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityBean<?> register(MetadataImplementor metadata, PersistentClass entity) {
        EntityBean<?> bean = new EntityBean(entity.getMappedClass());
        Map<String, RegisterEntityBeanPropertyDTO> properties = bean.getClassMappingProperties();
        if (entity.getIdentifierProperty() != null) {
            // The identifier is held apart from the property closure, so it is added on its own,
            // typed with the @Id annotation's name.
            add(properties, metadata, "", entity.getIdentifierProperty(), jakarta.persistence.Id.class.getName(), null, null);
        }
        // The closure also holds properties inherited from mapped superclasses in the hierarchy.
        for (Property property : entity.getPropertyClosure()) {
            add(properties, metadata, "", property, null, null, null);
        }
        return bean;
    }

    /**
     * Adds the property, the properties of an embedded value, and (only at the entity's own level,
     * without a join alias) the properties of an associated entity under the association's name.
     */
    private static void add(Map<String, RegisterEntityBeanPropertyDTO> properties, MetadataImplementor metadata, String prefix,
                            Property property, String basicType, String joinAlias, Class<?> joinClass) {
        // Nested entries get dotted paths: prefix "address." and property "city" give
        // "address.city".
        String name = prefix + property.getName();
        Value value = property.getValue();
        PersistentClass associated = null;
        Class<?> propertyClass;
        String propertyType;
        if (value instanceof Component component) {
            propertyClass = component.getComponentClass();
            propertyType = jakarta.persistence.Embedded.class.getName();
        } else if (value instanceof ToOne toOne) {
            associated = metadata.getEntityBinding(toOne.getReferencedEntityName());
            propertyClass = associated.getMappedClass();
            propertyType = value instanceof ManyToOne ? jakarta.persistence.ManyToOne.class.getName() : jakarta.persistence.OneToOne.class.getName();
        } else if (value instanceof Collection collection) {
            Value element = collection.getElement();
            // The element decides the kind. A OneToMany element means one-to-many, and a ManyToOne
            // element through a join table means many-to-many. Anything else is an element
            // collection of basic or embeddable values.
            if (element instanceof OneToMany oneToMany) {
                associated = oneToMany.getAssociatedClass();
                propertyType = jakarta.persistence.OneToMany.class.getName();
            } else if (element instanceof ManyToOne manyToOne) {
                associated = metadata.getEntityBinding(manyToOne.getReferencedEntityName());
                propertyType = jakarta.persistence.ManyToMany.class.getName();
            } else {
                propertyType = jakarta.persistence.ElementCollection.class.getName();
            }
            // For an element collection, the class is the component class or the basic element's
            // Java type.
            propertyClass = associated != null ? associated.getMappedClass()
                    : element instanceof Component component ? component.getComponentClass() : element.getType().getReturnedClass();
        } else {
            propertyClass = property.getType().getReturnedClass();
            // In the calls shown, basicType is passed only for identifiers, so an id records Id
            // and every other plain property records Basic.
            propertyType = basicType != null ? basicType : jakarta.persistence.Basic.class.getName();
        }
        properties.put(name, new RegisterEntityBeanPropertyDTO(name, propertyClass, propertyType, joinAlias, joinClass));
        if (value instanceof Component component) {
            // Component children keep the current joinAlias and joinClass, so an embeddable
            // reached through an association keeps that association's join.
            for (Property sub : component.getProperties()) {
                add(properties, metadata, name + ".", sub, null, joinAlias, joinClass);
            }
        } else if (associated != null && joinAlias == null && associated.getClassName() != null) {
            Class<?> associatedClass = associated.getMappedClass();
            if (associated.getIdentifierProperty() != null) {
                // Nested entries record the association path (such as "customer") and its class,
                // so a path like "customer.name" names the join it needs.
                add(properties, metadata, name + ".", associated.getIdentifierProperty(), jakarta.persistence.Id.class.getName(), name, associatedClass);
            }
            for (Property sub : associated.getPropertyClosure()) {
                add(properties, metadata, name + ".", sub, null, name, associatedClass);
            }
        }
    }
}
