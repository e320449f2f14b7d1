// Stand-in for the host class com.dornemex.bos.metadata.access.IMetaDataAccess.
package com.dornemex.bos.metadata.access;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.access.ui.SimpleComponent;
import com.dornemex.bos.metadata.access.ui.SimpleDataObject;
import com.dornemex.bos.metadata.access.ui.SimplePropertyBinding;
import com.dornemex.bos.metadata.access.ui.SimplePropertyBindingCollection;
import com.dornemex.bos.metadata.access.ui.SimpleUI;
import com.dornemex.bos.metadata.access.ui.UISelect;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.stub.HostTable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UI metadata: a UI's data objects are rows of T_MD_UIDataObject, the property bindings of its components rows of
 * T_MD_UIPropertyBinding, both keyed by FUIName.
 */
public class IMetaDataAccess {
    public Object select(UISelect select) throws BOSException {
        List<SimpleDataObject> dos = new HostTable("T_MD_UIDataObject").list(SimpleDataObject.class, view(select.getUIName()));
        Map<String, SimpleComponent> components = new HashMap<String, SimpleComponent>();
        for (SimplePropertyBinding b : new HostTable("T_MD_UIPropertyBinding").list(SimplePropertyBinding.class, view(select.getUIName()))) {
            String name = b.getString("component");
            if (!components.containsKey(name)) {
                components.put(name, new SimpleComponent(new SimplePropertyBindingCollection()));
            }
            components.get(name).propertyBindings().add(b);
        }
        return new SimpleUI(dos.toArray(new SimpleDataObject[0]), components);
    }

    private static EntityViewInfo view(String uiName) {
        EntityViewInfo view = new EntityViewInfo();
        view.getFilter().getFilterItems().add(new FilterItemInfo("UIName", uiName));
        return view;
    }
}
