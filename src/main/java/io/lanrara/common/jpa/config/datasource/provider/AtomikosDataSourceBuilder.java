/*
 * Turns each persistence unit's parsed properties into an Atomikos XA data source. transform
 * splits every unit's entries. Recognised connection keys become XA properties, with the url
 * gaining autoReconnect. All other keys go to addAdditionalProperties together with the JTA
 * platform and transaction type. validate renames username to user and drops the driver class
 * keys, and generateDataSource wraps the result in an AtomikosDataSourceBean.
 */
package io.lanrara.common.jpa.config.datasource.provider;

import com.atomikos.jdbc.AtomikosDataSourceBean;

import io.lanrara.common.jpa.config.datasource.AtomikosJtaPlatform;
import io.lanrara.common.jpa.config.datasource.provider.data.AtomikosProperties;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.PropertyUtil;
import io.lanrara.common.util.RequestParameterUtil;
import io.lanrara.common.util.data.ParameterDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.lang3.ArrayUtils;
import org.hibernate.cfg.AvailableSettings;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

@ConditionalOnExpression("${platform.config.datasource.provider.atomikos:false}")
@Component
public class AtomikosDataSourceBuilder extends AbstractDataSourceBuilder {

    private final AtomikosProperties properties;

    /**
     * Only these keys are kept as XA connection properties. Any other key is routed to the unit's
     * additional properties instead.
     */
    private final static String[] ATOMIKOS_PROPERTIES = ArrayUtil.make(
            "username", "password", "driverClassName", "dataSourceClassName", "dataSource", "driver-class-name", "url"
    );

    @Value("${platform.config.common.datasource.auto-reconnect:true}")
    private boolean useAutoReconnect;

    public AtomikosDataSourceBuilder(AtomikosProperties properties) {
        this.properties = properties;
    }

    @Override
    protected DataSource generateDataSource(String dataSourceName, Properties props) {
        AtomikosDataSourceBean dataSource = new AtomikosDataSourceBean();
        // The persistence unit name becomes the Atomikos resource name, so each data source needs
        // a distinct name.
        dataSource.setUniqueResourceName(dataSourceName);
        dataSource.setXaDataSourceClassName(properties.getDataSourceClass());
        dataSource.setMaxPoolSize(properties.getMaxPoolSize());
        dataSource.setMinPoolSize(properties.getMinPoolSize());
        dataSource.setXaProperties(props);
        return dataSource;
    }

    @Override
    protected Properties validate(Properties properties) {
        properties = PropertyUtil.replace(properties, "username", "user", true);
        // The XA data source class comes from AtomikosProperties, so driver class entries are
        // stripped from the XA properties in both spellings.
        properties = PropertyUtil.remove(properties, "driverClassName");
        properties = PropertyUtil.remove(properties, "driver-class-name");

        return properties;
    }

    @Override
    protected Map<String, Properties> transform(Map<String, Properties> parsedProps) {
        Map<String, Properties> transformed = new HashMap<>();

        for (Map.Entry<String, Properties> entry : parsedProps.entrySet()) {
            String puName = entry.getKey();
            Properties newProperties = new Properties();
            for(Map.Entry<Object, Object> ent : entry.getValue().entrySet()) {
                // The cast assumes every property key is a String; any other key type throws
                // ClassCastException.
                String propKey = (String) ent.getKey();

                if(ArrayUtils.contains(ATOMIKOS_PROPERTIES, propKey)) {
                    String key = camelCase(ent);
                    if(useAutoReconnect && key.equals("url")) {
                        String value = (String) ent.getValue();
                        ParameterDTO parameters = RequestParameterUtil.parseParameters(value);
                        if(parameters.hasParameters()) {
                            if(parameters.getParameter("autoReconnect") == null)
                                value = value + "&autoReconnect=true";
                        } else {
                            value = value + "?autoReconnect=true";
                        }
                        newProperties.put(key, value);
                    } else {
                        newProperties.put(camelCase(ent), ent.getValue());
                    }
                } else {
                    addAdditionalProperties(puName, propKey, ent.getValue());
                }
            }

            // A unit with no recognised keys gets no entry in the result. Its JTA settings below
            // are still recorded.
            if(!newProperties.isEmpty()) {
                transformed.put(puName, newProperties);
            }
            // These settings point Hibernate at AtomikosJtaPlatform and switch the unit to JTA
            // transactions.
            addAdditionalProperties(puName, AvailableSettings.JTA_PLATFORM, AtomikosJtaPlatform.class.getName());
            addAdditionalProperties(puName, "jakarta.persistence.transactionType", "JTA");
        }

        return transformed;
    }

    @Override
    protected boolean canHandle(Properties properties) {
        return this.properties.isUse();
    }

    @Override
    public int getOrder() {
        return Ordered.HIGHEST_PRECEDENCE;
    }
}
