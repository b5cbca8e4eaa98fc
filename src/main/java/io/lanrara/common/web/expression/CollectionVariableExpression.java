/*
 * Turns the values of a map into a list of strings, under the identifier "collectionUtil".
 */
package io.lanrara.common.web.expression;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component
public class CollectionVariableExpression implements BroadleafVariableExpression {
    @Override
    public String getName() {
        return "collectionUtil";
    }

    public List<String> getList(Map source) {
        // A null map and an empty map both give a new empty list, never null.
        if (MapUtils.isEmpty(source)) {
            return new ArrayList<>();
        }

        List<String> list = new ArrayList<>();
        for (Object obj : source.values()) {
            try {
                // String.valueOf turns a null value into the text "null". The list keeps the order
                // in which the map returns its values.
                list.add(String.valueOf(obj));
            } catch (Exception ex) {
                //do nothing
            }
        }

        return list;
    }
}
