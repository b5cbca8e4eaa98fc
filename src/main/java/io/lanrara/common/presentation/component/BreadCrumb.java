/*
 * Describes one navigation breadcrumb with display text, a friendly name, a route and an optional
 * list of child crumbs, filled through chained with-methods and addSub; Lombok generates
 * accessors, equals, hashCode and toString over all four fields.
 */
package io.lanrara.common.presentation.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

/**
 * BreadCrumb data object for client
 *
 */
@Data
@ToString
@EqualsAndHashCode
public class BreadCrumb implements Serializable {
    private String text;
    private String friendlyName;
    private String route;
    private List<BreadCrumb> subBreadCrumbs;

    public BreadCrumb(){}

    public BreadCrumb withText(String text){
        this.text = text;
        return this;
    }

    public BreadCrumb withRoute(String route){
        this.route = route;
        return this;
    }

    public BreadCrumb withFriendlyName(String friendlyName){
        this.friendlyName = friendlyName;
        return this;
    }

    /**
     * Creates the child list on first use and appends a new child crumb, then returns this crumb
     * rather than the child, so calls keep chaining on the parent.
     */
    public BreadCrumb addSub(String text, String friendlyName, String route){
        if(subBreadCrumbs == null){
            subBreadCrumbs = new ArrayList<>();
        }
        subBreadCrumbs.add(new BreadCrumb().withText(text).withRoute(route).withFriendlyName(friendlyName));
        return this;
    }

    /**
     * Counts this crumb plus its direct children only: two children give 3, and a null or empty
     * list gives 1.
     */
    public int getSize(){
        if(CollectionUtils.isEmpty(subBreadCrumbs)){
            return 1;
        }
        return 1 + subBreadCrumbs.size();
    }

    @Override
    public BreadCrumb clone() {
        // Copies text, friendly name and route of this crumb and of each direct child; the
        // children's own sub-crumbs are not carried over.
        BreadCrumb clone = new BreadCrumb().withText(text).withFriendlyName(friendlyName).withRoute(route);
        for(BreadCrumb breadCrumb : CollectionUtils.emptyIfNull(subBreadCrumbs)){
            clone.addSub(breadCrumb.getText(), breadCrumb.getFriendlyName(), breadCrumb.getRoute());
        }
        return clone;
    }
}
