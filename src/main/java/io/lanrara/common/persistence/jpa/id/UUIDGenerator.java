/*
 * Hibernate identifier generator that gives each new entity a time-based UUID from
 * UUIDUtil.uuidByTime.
 */
package io.lanrara.common.persistence.jpa.id;

import io.lanrara.common.util.UUIDUtil;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class UUIDGenerator implements IdentifierGenerator {
    public UUIDGenerator() {
    }

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
        return UUIDUtil.uuidByTime();
    }
}
