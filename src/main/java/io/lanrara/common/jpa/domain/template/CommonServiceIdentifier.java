/*
 * Serializable ServiceIdentifier value holding a service id, service entity id, alias, parent
 * entity id and a numeric id. Lombok generates the accessors, equals, hashCode and toString over
 * all five fields. Each with-method sets one field and returns this for chaining.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.persistence.jpa.domain.template.ServiceMapping;
import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CommonServiceIdentifier implements Serializable, ServiceIdentifier {

    protected String serviceId;

    protected String serviceEntityId;

    protected String serviceAlias;

    protected String parentServiceEntityId;

    protected Long id;

    public CommonServiceIdentifier withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public CommonServiceIdentifier withServiceEntityId(String serviceEntityId) {
        this.serviceEntityId = serviceEntityId;
        return this;
    }

    public CommonServiceIdentifier withServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
        return this;
    }

    public CommonServiceIdentifier withParentServiceEntityId(String parentServiceEntityId) {
        this.parentServiceEntityId = parentServiceEntityId;
        return this;
    }

    public CommonServiceIdentifier withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * Copies the four service fields from the mapping and leaves id unchanged.
     */
    @Override
    public void setServiceMapping(ServiceMapping serviceMapping) {
        setServiceId(serviceMapping.getServiceId());
        setServiceEntityId(serviceMapping.getServiceEntityId());
        setServiceAlias(serviceMapping.getServiceAlias());
        setParentServiceEntityId(serviceMapping.getParentServiceEntityId());
    }

}
