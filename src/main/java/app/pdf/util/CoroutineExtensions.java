/*
 * Static helpers for starting coroutines and switching their context, turning entities and plain
 * Java values into r4 values, calling functions on an r4 object, padding an AnimatorSet, reading
 * and writing Bundle values, surrogate and UTF-8 byte tests, XMP argument checks, percent decoding
 * and stream skipping. There are no fields; every method works only on its arguments.
 * convertEntity and toJsValue recurse into nested children, lists and maps, and they produce the
 * same r4.p_2, r4.f_2 and r4.d_2 types for text, numbers and booleans. withContext picks among
 * three ways of running the block, depending on how far the merged context differs from the
 * caller's.
 */
package app.pdf.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.itextpdf.text.pdf.PRTokeniser;
import com.itextpdf.xmp.XMPException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DeferredCoroutine;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.LazyDeferredCoroutine;
import kotlinx.coroutines.LazyStandaloneCoroutine;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import r4.q3_2;

public class CoroutineExtensions {
	
	// A set mask bit takes the default in place of the passed context (bit 1) or start (bit 2).
	public static Deferred launchCoroutine( CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
    if ((i & 1) != 0) {
      coroutineContext = EmptyCoroutineContext.a;
    }
    if ((i & 2) != 0) {
      coroutineStart = CoroutineStart.DEFAULT;
    }
    DeferredCoroutine coroutine;
    // The scope and the passed context are merged through CoroutineContextKt.a before the
    // coroutine type is chosen.
    CoroutineContext newContext = CoroutineContextKt.a(coroutineScope, coroutineContext);
    Objects.requireNonNull(coroutineStart);
    // LAZY gets a variant that holds function2 for a later start; every other start mode builds a
    // DeferredCoroutine right away.
    if (coroutineStart == CoroutineStart.LAZY) {
			coroutine = new LazyDeferredCoroutine(newContext, function2);
    } else {
      coroutine = new DeferredCoroutine(newContext, true);
    }
    // The coroutine is passed to T twice and returned as the Deferred, whatever the start mode.
    coroutine.T(coroutineStart, coroutine, function2);
    return coroutine;
  }
	
	
	// A set mask bit takes the default in place of the passed context (bit 1) or start (bit 2).
	public static Job asyncCoroutine( CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
    if ((i & 1) != 0) {
      coroutineContext = EmptyCoroutineContext.a;
    }
    if ((i & 2) != 0) {
      coroutineStart = CoroutineStart.DEFAULT;
    }
    CoroutineContext newContext = CoroutineContextKt.a(coroutineScope, coroutineContext);
    Objects.requireNonNull(coroutineStart);
    AbstractCoroutine coroutine;
    // Same choice as in launchCoroutine, but the result is a Job with no value:
    // LazyStandaloneCoroutine for LAZY, StandaloneCoroutine otherwise.
    if (coroutineStart == CoroutineStart.LAZY) {
			coroutine = new LazyStandaloneCoroutine(newContext, function2);
    } else {
      coroutine = new StandaloneCoroutine(newContext, true);
    } 
    coroutine.T(coroutineStart, (coroutine), function2);
    return coroutine;
	}
	/**
	 * Runs function2 under the caller's context merged with coroutineContext. How far the two
	 * contexts differ picks the path: same object, same interceptor, or different interceptor.
	 */
	public static final <T> Object withContext( CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<?super T>, ? extends Object> function2, Continuation<? super T> continuation) {
    Object result;
    CoroutineContext oldContext = continuation.c();
    // Elements of coroutineContext replace those with the same key in the caller's context.
    CoroutineContext newContext = oldContext.plus(coroutineContext);
    int i = Job.I;
		Job job = newContext.get(Job.b_2.a);
    // When the merged context's Job returns false from b(), the call stops before function2 runs
    // and throws what z() returns.
    if (job != null && !job.b()) {
      throw job.z();
    }
    // This is a reference comparison. It holds when the merge left the caller's context object
    // unchanged, and the block then runs in place inside a ScopeCoroutine.
    if (newContext == oldContext) {
      ScopeCoroutine scopeCoroutine = new ScopeCoroutine(newContext, continuation);
      result = j9.i_2.e(scopeCoroutine, scopeCoroutine, function2);
    } else {
      int interceptorInit = ContinuationInterceptor.d;
			ContinuationInterceptor.a_2 interceptorKey = ContinuationInterceptor.a_2.a;
			// Same dispatcher: run without dispatching.
			if (Intrinsics.c(newContext.get(interceptorKey), oldContext.get(interceptorKey))) {
        // Only elements other than the interceptor changed. ThreadContextKt.b is called before the
        // block, and ThreadContextKt.a with its returned value runs afterwards on both the normal
        // and the throwing path, so the two calls always pair up.
        UndispatchedCoroutine undispatched = new UndispatchedCoroutine(newContext, continuation);
        Object oldValue = ThreadContextKt.b(newContext, null);
        try {
          result = j9.i_2.e(undispatched, undispatched, function2);
          ThreadContextKt.a(newContext, oldValue);
        } catch (Throwable th) {
          ThreadContextKt.a(newContext, oldValue);
          throw th;
        }
      } else {
        // A different interceptor means function2 is handed to p9.a_2.e, and the result is read
        // back from dispatched.U().
        DispatchedCoroutine dispatched = new DispatchedCoroutine(newContext, continuation);
        p9.a_2.e(function2, dispatched, dispatched, null, 4);
        result = dispatched.U();
      }
    }
    return result;
  }
	
	
	/**
	 * name must be an r4.p_2, or the cast throws ClassCastException. A property found on object
	 * must be an r4.g_2, which is invoked with scope and arguments. An absent name is accepted
	 * only when it is hasOwnProperty.
	 */
	public static r4.m_2 callFunction(r4.i_2 object, r4.m_2 name, w1.g_2 scope, List<r4.m_2> arguments) {
    r4.p_2 functionName = (r4.p_2) name;
    if (object.l(functionName.a)) {
      r4.m_2 value = object.i(functionName.a);
      if (!(value instanceof r4.g_2)) {
        throw new IllegalArgumentException(String.format("%s is not a function", functionName.a));
      }
      return ((r4.g_2) value).a(scope, arguments);
    }
    if (!"hasOwnProperty".equals(functionName.a)) {
      throw new IllegalArgumentException(String.format("Object has no function %s", functionName.a));
    }
    // hasOwnProperty is checked for one argument. The first argument is resolved through scope,
    // and its f() result is looked up on object, giving r4.m_2.z when present and r4.m_2.D
    // otherwise.
    ArgumentChecks.checkArgumentCount("hasOwnProperty", 1, arguments);
    if (object.l(scope.g(arguments.get(0)).f())) {
      return r4.m_2.z;
    }
    return r4.m_2.D;
  }
	
	
	public static final String simpleClassName(Object obj) {
    return obj.getClass().getSimpleName();
  }
	public static final String identityHashHex(Object obj) {
    // Uses the identity hash, so an overridden hashCode does not change the output.
    return Integer.toHexString(System.identityHashCode(obj));
  }
	
	/**
	 * Picks the result type by B() minus one: 1 builds r4.p_2 from v(), 2 builds r4.f_2 from s(),
	 * 3 builds r4.d_2 from x(), and 4 builds r4.n_2 from u() and the converted children. Any other
	 * value throws. The first three fall back to r4.m_2.H or a null-valued wrapper when A(), z()
	 * or y() is false.
	 */
	public static r4.m_2 convertEntity(q3_2 entity) {
    // A null entity becomes r4.m_2.o instead of throwing.
    if (entity == null) { return r4.m_2.o; }
    int i = entity.B() - 1;
    switch (i) {
      case 1:
        return entity.A() ? new r4.p_2(entity.v()) : r4.m_2.H;
      case 2:
        return entity.z() ? new r4.f_2(entity.s()) : new r4.f_2((Double) null);
      case 3:
        return entity.y() ? new r4.d_2(entity.x()) : new r4.d_2((Boolean) null);
      case 4:
        List<q3_2> children = entity.w();
        ArrayList<r4.m_2> arrayList = new ArrayList();
        // Children are converted recursively in list order.
        for (q3_2 child : children) {
 arrayList.add(convertEntity(child));
}
        String functionName = entity.u();
        return new r4.n_2(functionName, arrayList);
    }
    throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
  }
	
	public static float[] copyMatrix(float[] matrix) {
    Intrinsics.i(matrix, "matrix");
    // clone gives a new float array, so changes to the copy do not reach matrix.
    return (float[]) matrix.clone();
  }
	/**
	 * Only String, Double, Long, Integer, Boolean, Map and List are accepted; other types, such as
	 * Float or Short, throw IllegalArgumentException.
	 */
	public static r4.m_2 toJsValue(Object value) {
  if (value == null) {
    // null becomes r4.m_2.r, unlike convertEntity, which maps null to r4.m_2.o.
    return r4.m_2.r;
  } else if (value instanceof String) {
    return new r4.p_2((String)value);
  } else if (value instanceof Double) {
    return new r4.f_2((Double)value);
  } else if (value instanceof Long) {
    // Long and Integer widen to double; longs beyond 2^53 in size lose precision.
    return new r4.f_2(((Long)value).doubleValue());
  } else if (value instanceof Integer) {
    return new r4.f_2(((Integer)value).doubleValue());
  } else if (value instanceof Boolean) {
    return new r4.d_2((Boolean)value);
  } else if (value instanceof Map) {
    r4.j_2 jsObject = new r4.j_2();
    Map<?, ?> map = (Map<?, ?>)value;
    for (Object key : map.keySet()) {
      // The value is converted before the key is checked, so an entry with a null key still has
      // its value converted, and that conversion can throw before the entry is skipped.
      r4.m_2 jsValue = toJsValue(map.get(key));
      if (key == null)
        continue; 
      if (!(key instanceof String))
        key = key.toString(); 
      String keyString = (String)key;
      jsObject.c(keyString, jsValue);
    } 
    return jsObject;
  } else if (value instanceof List) {
    com.google.android.gms.internal.measurement.a_2 jsArray = new com.google.android.gms.internal.measurement.a_2();
    for (Object e : (List)value) {
      r4.m_2 jsValue = toJsValue(e);
      // Each element goes in at the index jsArray.n() returns.
      jsArray.t(jsArray.n(), jsValue);
    } 
    return jsArray;
  } else {
    throw new IllegalArgumentException("Invalid value type");
  }
}
	
	/**
	 * animator must be a modifiable list, since a placeholder is inserted at index 0 of the
	 * caller's list.
	 */
	public static void playAllTogether(AnimatorSet animatorSet, List<Animator> animator) {
		long playTime = 0;
		int size = animator.size();
		
    for (int i = 0; i < size; i++) {
      Animator anim = (Animator) animator.get(i);
			long time = anim.getStartDelay() + anim.getDuration();
			// For example, delay and duration pairs (100, 300) and (0, 250) give 400 and 250, so
			// playTime is 400.
			playTime = Math.max(playTime, time);
    }
    // Keeps the set running as long as its longest animator.
    Animator dummy = ValueAnimator.ofInt(new int[] {0, 0});
    dummy.setDuration(playTime);
    animator.add(0, dummy);
    animatorSet.playTogether(animator);
	}

	
	public static boolean isHighSurrogate(char c) {
    // 55296 to 56319 is the high surrogate range U+D800 to U+DBFF.
    return c >= 55296 && c <= 56319;
  }
	public static boolean isSurrogatePairAt( String str, int i) {
    // i must leave room for a following char: for a string of length 5, i can be 0 to 3.
    if (i < 0 || i > str.length() - 2 || !isHighSurrogate(str.charAt(i))) {
      return false;
    }
    char charAt = str.charAt(i + 1);
    // 56320 to 57343 is the low surrogate range U+DC00 to U+DFFF.
    return charAt >= 56320 && charAt <= 57343;
  }
	
	
	/**
	 * Doubles and Longs keep their type under the key "value". Anything else, Integer included, is
	 * stored as toString(), and a null obj throws NullPointerException.
	 */
	public static void appendValue(Bundle bundle, Object obj) {
    if (obj instanceof Double) {
      bundle.putDouble("value", ((Double) obj).doubleValue());
    } else if (obj instanceof Long) {
      bundle.putLong("value", ((Long) obj).longValue());
    } else {
      bundle.putString("value", obj.toString());
    }
  }
	/**
	 * Returns t when str is absent or maps to null. A stored value of another class throws even
	 * when close: an Integer read with cls Long fails the isAssignableFrom check.
	 */
	public static <T> T getBundleValue(Bundle bundle, String str, Class<T> cls, T t) {
    Object obj = bundle.get(str);
    if (obj == null) {
      return t;
    }
    if (!cls.isAssignableFrom(obj.getClass())) {
      throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{str, cls.getCanonicalName(), obj.getClass().getCanonicalName()}));
    }
    return (T) obj;
  }
	
	
	public static final View getChildAtOrThrow(ViewGroup viewGroup, int i) {
    // getChildAt returns null for an index outside the children, and that null is turned into an
    // IndexOutOfBoundsException naming the index and the child count.
    View childAt = viewGroup.getChildAt(i);
    if (childAt != null) {
      return childAt;
    }
    StringBuilder message = StringBuilderUtils.newBuilder("Index: ", i, ", Size: ");
    message.append(viewGroup.getChildCount());
    throw new IndexOutOfBoundsException(message.toString());
  }
	public static int dpToPx( Context context, float f) {
    Resources resources = context.getApplicationContext().getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // Adding 0.5 before the cast rounds positive results to the nearest int: 10 dp at density 2.75
    // gives 27.5 + 0.5 = 28. Negative results are truncated toward zero after the shift.
    return (int) ((f * displayMetrics.density) + 0.5f);
  }
	
	
	public static boolean isAsciiByte(byte b) {
    // Signed bytes 0 to 127 are the single-byte ASCII range.
    return b >= 0;
  }
	public static boolean isLeadByte(byte b) {
   // -65 is 0xBF as a signed byte. The test is false only for 0x80 to 0xBF, the UTF-8 continuation
   // bytes, and true for ASCII and lead bytes.
   return b > -65;
  }
	
	/**
	 * No checks are made, so callers confirm a pair with isSurrogatePairAtChars first. For
	 * example, 0xD83D, 0xDE00 gives 61 * 1024 + 512 + 65536 = 128512, that is U+1F600.
	 */
	public static int codePointAtChars( char[] chars, int i) {
    return (chars[i] - 55296) * 1024 + chars[i + 1] - 56320 + 65536;
  }
	
	public static int toCodePoint( String str, int i) {
    // Same formula as codePointAtChars, read from a String; confirm the pair with
    // isSurrogatePairAt first.
    return ((str.charAt(i) - 55296) * 1024) + (str.charAt(i + 1) - 56320) + 65536;
  }
	
	public static boolean isSurrogatePairAtChars(char[] chars, int i) {
    if (i < 0 || i > chars.length - 2 || !isHighSurrogate(chars[i])) {
      return false;
    }
    char c = chars[i + 1];
    return c >= 56320 && c <= 57343;
  }
	
	/**
	 * A null rows gives a one-row array. Otherwise every call allocates a new outer array one
	 * longer, while the row arrays themselves are shared, not copied.
	 */
	public static Object[][] appendRow(Object[][] rows, Object[] row) {
    if (rows == null) {
      return new Object[][] { row };
    }
    Object[][] result = new Object[(rows.length + 1)][];
    System.arraycopy(rows, 0, result, 0, rows.length);
    result[rows.length] = row;
    return result;
  }
	
	/**
	 * Both checks throw XMPException with code 4 for null or empty strings, and accept
	 * whitespace-only ones.
	 */
	public static void checkSchemaNamespace( String str) throws XMPException {
    if (str == null || str.length() == 0) {
      throw new XMPException("Empty schema namespace URI", 4);
    }
  }
	public static void checkPropertyName(String str) throws XMPException {
    if (str == null || str.length() == 0) {
      throw new XMPException("Empty property name", 4);
    }
  }
	
	
	public static String urlDecode(String decodeThis) {
    StringBuffer decodedUrl = new StringBuffer();
    char[] charArray = decodeThis.toCharArray();
    for (int i = 0; i < charArray.length; i++) {
      // An escape is tried only when i + 2 < length. When either PRTokeniser.d result is negative,
      // the '%' is copied as is and the next chars are read as ordinary text.
      if (charArray[i] == '%' && i + 2 < charArray.length) {
        int h1 = PRTokeniser.d(charArray[i + 1]);
        int h2 = PRTokeniser.d(charArray[i + 2]);
        if (h1 < 0 || h2 < 0) {
          decodedUrl.append(charArray[i]);
          continue;
        }
        // The two digit values combine as h1 * 16 + h2 into one char, and i moves past both
        // digits.
        decodedUrl.append((char)(h1 * 16 + h2));
        i += 2;
      } else {
        decodedUrl.append(charArray[i]);
      } 
    } 
    return decodedUrl.toString();
  }
	
	public static void skipFully(InputStream inputStream, int n) throws IOException {
    while (n > 0) {
      // skip may move fewer bytes than asked. The loop repeats until n reaches 0 or skip returns 0
      // or less, so at end of stream it returns quietly with bytes left unskipped.
      long skip = inputStream.skip(n);
      if (skip <= 0L)
        break; 
      n = (int)(n - skip);
    } 
  }

	public static final String coroutineToString(Continuation<?> continuation) {
    Object text;
		// A DispatchedContinuation prints with its own toString; other continuations get their
		// toString plus "@" and the identity hash in hex.
		if (continuation instanceof DispatchedContinuation) {
      text = continuation.toString();
    } else {
      Object value;
      try {
        value = continuation + "@" + identityHashHex(continuation);
      } catch (Throwable th) {
        value = ResultUtils.createFailure(th);
      }
      // Falls back to the class name when toString() failed.
      text = Result.a(value) != null ? continuation.getClass().getName() + "@" + identityHashHex(continuation) : value;
    }
		return (String) text;
  }
}
