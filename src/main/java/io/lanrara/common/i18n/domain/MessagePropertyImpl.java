/*
 * JPA mapping of MessageProperty onto T_MESSAGE_PROPERTY: each row holds a key, a locale string
 * and the message text, under an id the database generates.
 */
package io.lanrara.common.i18n.domain;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_MESSAGE_PROPERTY")
@Getter
@Setter
public class MessagePropertyImpl implements MessageProperty {

    /**
     * With IDENTITY, the id stays null until the row is inserted and the database assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "MESSAGE_PROPERTY_ID")
    protected Long id;

    @Column(name = "PROPERTY_KEY")
    protected String propertyKey;

    @Column(name = "PROPERTY_LOCALE")
    protected String locale;

    @Column(name = "PROPERTY_VALUE")
    protected String value;
}
