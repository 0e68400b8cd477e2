// Stand-in for groupie's databinding BindableItem (library not served here): only the members this app calls.
// T is a hand-written binding class with a public constructor taking the inflated root View.
package com.xwray.groupie.databinding;

import android.view.View;
import com.xwray.groupie.Item;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class BindableItem<T> extends Item<com.xwray.groupie.GroupieViewHolder> {
    public abstract void bind(T viewBinding, int position);

    @Override public final void bind(com.xwray.groupie.GroupieViewHolder viewHolder, int position) {
        bind(((GroupieViewHolder<T>) viewHolder).binding, position);
    }

    /**
     * Makes the binding by reflection via a View constructor; groupie uses DataBindingUtil.bind.
     */
    @Override public com.xwray.groupie.GroupieViewHolder createViewHolder(View itemView) {
        try {
            return new GroupieViewHolder<>((T) bindingClass().getConstructor(View.class).newInstance(itemView), itemView);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create binding for " + getClass().getName(), e);
        }
    }

    private Class<?> bindingClass() {
        for (Class<?> c = getClass(); c != BindableItem.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == BindableItem.class) {
                return (Class<?>) ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException("No binding type on " + getClass().getName());
    }
}
