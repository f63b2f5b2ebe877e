// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a small working replacement written from this project's callers.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int ITEM_VIEW = 0;
    private static final int FOOTER_VIEW = 0x00000555;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout footerLayout;
    private boolean footerViewAsFlow;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public void setFooterViewAsFlow(boolean asFlow) {
        footerViewAsFlow = asFlow;
        if (footerLayout != null) {
            applyFooterStyle();
        }
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            applyFooterStyle();
        }
        int index = footerLayout.getChildCount();
        footerLayout.addView(footer, index);
        notifyDataSetChanged();
        return index;
    }

    private void applyFooterStyle() {
        if (footerViewAsFlow) {
            footerLayout.setOrientation(LinearLayout.HORIZONTAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean hasFooter() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        // Counts the data plus at most one footer row; the library's adapter also counts header,
        // empty-view and load-more rows.
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row gets view type 0 here, while the library takes data rows' types from
        // getDefItemViewType, which multi-type subclasses override.
        return position < data.size() ? ITEM_VIEW : FOOTER_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            ViewParent oldParent = footerLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(footerLayout);
            }
            return createBaseViewHolder(footerLayout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW) {
            convert(holder, data.get(position));
        }
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException ignored) {
                // falls back to the plain holder below
            }
        }
        return (K) new BaseViewHolder(view);
    }

    // Walks the generic superclass chain for the type argument that is a BaseViewHolder subclass.
    private Class<?> findHolderClass() {
        Class<?> current = getClass();
        while (current != null && current != BaseQuickAdapter.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType
                            ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }
}
