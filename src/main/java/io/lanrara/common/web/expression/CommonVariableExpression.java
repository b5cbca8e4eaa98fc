/*
 * Offers a case-insensitive prefix test and a lookup of one key in a JSON object, under the
 * identifier "rcm".
 */
package io.lanrara.common.web.expression;

import com.google.gson.Gson;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component("rcmCommonVariableExpression")
public class CommonVariableExpression implements BroadleafVariableExpression {
    @Override
    public String getName() {
        return "rcm";
    }

    public boolean startsWithIgnoreCase(String str1, String str2) {
        return StringUtils.startsWithIgnoreCase(str1, str2);
    }

    public String parseJsonValue(String json, String key) {
        try {
            Gson gson = new Gson();
            Map<String, String> jsonValue = gson.fromJson(json, Map.class);

            return jsonValue.get(key);
        } catch (Exception ex) {
            // Any failure, such as text that is not a JSON object, returns the input unchanged
            // instead of a value. A missing key gives null.
            return json;
        }
    }
}
