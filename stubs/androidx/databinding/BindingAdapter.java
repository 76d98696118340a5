// Stand-in for the data binding runtime (androidx.databinding), which no registry here serves:
// marks a binding adapter; the game's binding classes call the adapters themselves.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();
}
