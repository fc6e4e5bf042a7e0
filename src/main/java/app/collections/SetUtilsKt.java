/*
 * Converts a collection into a set whose type depends on the size: the shared empty set for zero
 * elements, a singleton for one, and otherwise a LinkedHashSet filled by toCollection.
 * toCollection adds the elements to the supplied destination in iteration order and returns that
 * same destination.
 */
package app.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public class SetUtilsKt extends CollectionUtilsJvm {

    public static final <T> Set<T> toSet(Iterable<? extends T> $this$toSet) {

        Set set;

        // The input must be a Collection. Other iterables throw
        // ClassCastException.
        int size = ((Collection) $this$toSet).size();
        switch(size) {
            case 0:
                set = EmptySet.INSTANCE;
                break;
            case 1:
                // A List gives up its single element by index; any other collection goes through
                // its iterator.
                set = Collections.singleton($this$toSet instanceof List ? ((List) $this$toSet).get(0) : $this$toSet.iterator().next());
                Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
                break;
            default:
                // The initial capacity comes from JobCreator.nextCapacity applied to the element
                // count. Duplicates collapse, and elements keep the order in which they were first
                // seen.
                set = toCollection($this$toSet, new LinkedHashSet<>(JobCreator.nextCapacity(((Collection) $this$toSet).size())));
                break;
        }
        return set;
    }

    public static final <T, C extends Collection<? super T>> C toCollection(Iterable<? extends T> $this$toCollection, C destination) {
        for (T element : $this$toCollection) {
            destination.add(element);
        }

        return destination;
    }
}
