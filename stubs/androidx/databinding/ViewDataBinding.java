// Stand-in for the data binding runtime's ViewDataBinding (and its generated subclasses): holds the
// root view, the lifecycle owner and the variables set on it.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

public class ViewDataBinding {

    private final View root;
    private final Map<Integer, Object> variables = new HashMap<>();
    private LifecycleOwner lifecycleOwner;

    public ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public boolean setVariable(int variableId, Object value) {
        variables.put(variableId, value);
        return true;
    }

    public Object getVariable(int variableId) {
        return variables.get(variableId);
    }

    public void unbind() {
        variables.clear();
    }
}
