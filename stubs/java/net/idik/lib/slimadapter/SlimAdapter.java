// Stand-in for SlimAdapter 2.x (not served): only the members the app calls.
package net.idik.lib.slimadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.idik.lib.slimadapter.viewinjector.DefaultViewInjector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a mixed list: each registered injector handles the items of the data type it names in
 * its SlimInjector&lt;T&gt; declaration, with its own layout. The first registered injector whose type matches an item
 * draws it.
 */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {
    private final List<Integer> layouts = new ArrayList<>();
    private final List<Class<?>> dataTypes = new ArrayList<>();
    private final List<SlimInjector<Object>> injectors = new ArrayList<>();
    private List<?> data = new ArrayList<>();

    protected SlimAdapter() {
    }

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(@LayoutRes int layoutRes, SlimInjector<T> injector) {
        layouts.add(layoutRes);
        dataTypes.add(dataTypeOf(injector));
        injectors.add((SlimInjector<Object>) injector);
        return this;
    }

    /** The T of the injector's SlimInjector&lt;T&gt; declaration, Object when it cannot be read (a lambda). */
    private static Class<?> dataTypeOf(SlimInjector<?> injector) {
        for (Class<?> type = injector.getClass(); type != null; type = type.getSuperclass()) {
            for (Type implemented : type.getGenericInterfaces()) {
                if (implemented instanceof ParameterizedType
                        && ((ParameterizedType) implemented).getRawType() == SlimInjector.class) {
                    Type argument = ((ParameterizedType) implemented).getActualTypeArguments()[0];
                    if (argument instanceof ParameterizedType) {
                        argument = ((ParameterizedType) argument).getRawType();
                    }
                    if (argument instanceof Class) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return Object.class;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    /** Shows this list (kept by reference). */
    public SlimAdapter updateData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
        return this;
    }

    public List<?> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < dataTypes.size(); i++) {
            if (dataTypes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no injector registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public SlimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new SlimViewHolder(itemView, injectors.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull SlimViewHolder holder, int position) {
        holder.injector.onInject(data.get(position), holder.viewInjector);
    }

    public static class SlimViewHolder extends RecyclerView.ViewHolder {
        final SlimInjector<Object> injector;
        final DefaultViewInjector viewInjector;

        SlimViewHolder(View itemView, SlimInjector<Object> injector) {
            super(itemView);
            this.injector = injector;
            this.viewInjector = new DefaultViewInjector(itemView);
        }
    }
}
