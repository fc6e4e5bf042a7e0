/*
 * Static helpers for several areas: okio stream adapters, NavController lookup, building and
 * reading PDF name trees, coroutine scope creation and checks, RectF and point geometry, cp1252
 * byte conversion, string interleaving and a SecurityException retry. There are no fields, so the
 * methods share no state and can be called in any order. createNameTree and collectNameTree work
 * as a pair: the first writes sorted names into leaf and intermediate dictionaries, and the second
 * walks such a tree back into a map. toSink and toSource give raw okio streams that buffer and
 * bufferSource can then wrap.
 */
package app.pdf.util;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Build;
import android.view.View;

import androidx.navigation.NavController;

import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.PdfWriter;

import j7.f0_2;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ContextScope;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.InputStreamSource;
import okio.OutputStreamSink;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import r4.x3_2;

public class AppUtils {
	/**
	 * Wraps sink so writes are buffered; chain with toSink to get a buffered writer over an
	 * OutputStream.
	 */
	public static final BufferedSink buffer(Sink sink) {
    return new RealBufferedSink(sink);
  }
	public static final BufferedSource bufferSource(Source source) {
    return new RealBufferedSource(source);
  }
	public static final NavController findNavController(Activity activity, int i) {
    // Forces class initialization.
    Objects.requireNonNull(z.a_2.c);
    // On API 28 and up, requireViewById throws IllegalArgumentException itself when no view
    // matches; older releases get null from findViewById and reach the throw below.
    View view = Build.VERSION.SDK_INT >= 28 ? activity.requireViewById(i) : activity.findViewById(i);
    if (view != null) {
      // A view without a NavController is an IllegalStateException, while a missing view is an
      // IllegalArgumentException.
      NavController controller = androidx.navigation.o_2.b(view);
      if (controller != null) {
        return controller;
      }
      StringBuilder message = new StringBuilder("Activity ");
      message.append(activity);
      message.append(" does not have a NavController set on ");
      message.append(i);
      throw new IllegalStateException(message.toString());
    }
    throw new IllegalArgumentException("ID does not reference a View inside this Activity");
  }
	
	public static final Sink toSink(OutputStream outputStream) {
    // Forces class initialization.
    Objects.requireNonNull(ca.g_2.a);
    Intrinsics.i(outputStream, "$this$sink");
    return new OutputStreamSink(outputStream, new Timeout());
  }
	public static final Source toSource(InputStream inputStream) {
    // Forces class initialization.
    Objects.requireNonNull(ca.g_2.a);
    Intrinsics.i(inputStream, "$this$source");
    return new InputStreamSource(inputStream, new Timeout());
  }
	
  
  /**
   * Returns null for an empty map. Names are sorted in String natural order before splitting,
   * because each node records its first and last name under PdfName.D3, and those bounds only hold
   * for sorted input.
   */
  public static PdfDictionary createNameTree(HashMap<String, ? extends PdfObject> hashMap, PdfWriter pdfWriter) {
    if (hashMap.isEmpty()) {
      return null;
    }
    String[] keyBuffer = new String[hashMap.size()];
    String[] names = (String[]) hashMap.keySet().toArray(keyBuffer);
    Arrays.sort(names);
    // A single leaf node holds up to 64 names.
    if (names.length <= 64) {
      PdfDictionary pdfDictionary = new PdfDictionary();
      com.itextpdf.text.pdf.PdfArray pdfArray = new com.itextpdf.text.pdf.PdfArray();
      for (int i = 0; i < names.length; i++) {
        // Each name is followed by its value, so the array alternates name, value.
        pdfArray.f.add(new PdfString(names[i], null));
        pdfArray.M(hashMap.get(names[i]));
      }
      pdfDictionary.X(PdfName.c4, pdfArray);
      return pdfDictionary;
    }
    // Ceiling division. 200 names give (200 + 63) / 64 = 4 leaves covering 0-63, 64-127, 128-191
    // and 192-199, and these go straight under the root.
    int length = (names.length + 64 - 1) / 64;
    int firstNode = 0;
    PdfIndirectReference[] references = new PdfIndirectReference[length];
    for (int leaf = 0; leaf < length; leaf++) {
      int start = leaf * 64;
      int end = Math.min(64 + start, names.length);
      PdfDictionary pdfDictionary2 = new PdfDictionary();
      com.itextpdf.text.pdf.PdfArray pdfArray2 = new com.itextpdf.text.pdf.PdfArray();
      // The PdfName.D3 pair is the first and last name of this leaf, for example names[64] and
      // names[127] for the second leaf.
      pdfArray2.f.add(new PdfString(names[start], null));
      pdfArray2.f.add(new PdfString(names[end - 1], null));
      pdfDictionary2.X(PdfName.D3, pdfArray2);
      com.itextpdf.text.pdf.PdfArray pdfArray3 = new com.itextpdf.text.pdf.PdfArray();
      int k = start;
      while (k < end) {
        pdfArray3.f.add(new PdfString(names[k], null));
        pdfArray3.M(hashMap.get(names[k]));
        k++;
      }
      pdfDictionary2.X(PdfName.c4, pdfArray3);
      // Only the indirect reference is kept, so parents point to leaves instead of nesting them.
      references[leaf] = pdfWriter.s(pdfDictionary2).a();
    }
    int span = 64;
    // Adds intermediate levels until the root has at most 64 kids.
    while (length > 64) {
      // span is the number of names a node at the new level covers: 4096 for the first
      // intermediate level, then 262144.
      span *= 64;
      // With 5000 names there are 79 leaves. The first pass gives parentCount = (5000 + 4095) /
      // 4096 = 2, where node 0 takes kids 0-63 and node 1 takes kids 64-78.
      int parentCount = (names.length + span - 1) / span;
      int node = firstNode;
      while (node < parentCount) {
        int kid = node * 64;
        int kidEnd = Math.min(kid + 64, length);
        PdfDictionary pdfDictionary3 = new PdfDictionary();
        com.itextpdf.text.pdf.PdfArray pdfArray4 = new com.itextpdf.text.pdf.PdfArray();
        pdfArray4.f.add(new PdfString(names[node * span], null));
        pdfArray4.f.add(new PdfString(names[Math.min((node + 1) * span, names.length) - 1], null));
        pdfDictionary3.X(PdfName.D3, pdfArray4);
        com.itextpdf.text.pdf.PdfArray pdfArray5 = new com.itextpdf.text.pdf.PdfArray();
        while (kid < kidEnd) {
          pdfArray5.M(references[kid]);
          kid++;
        }
        pdfDictionary3.X(PdfName.q3, pdfArray5);
        // Overwriting references in place works because node n reads kids from n * 64 upward
        // before writing index n, and no later node reads an index below its own n * 64.
        references[node] = pdfWriter.s(pdfDictionary3).a();
        node++;
      }
      // length now counts the new level, so the loop ends once 64 or fewer nodes remain for the
      // root.
      length = parentCount;
    }
    com.itextpdf.text.pdf.PdfArray pdfArray6 = new com.itextpdf.text.pdf.PdfArray();
    for (int k = 0; k < length; k++) {
      pdfArray6.M(references[k]);
    }
    // This root holds only PdfName.q3 kids and no range, unlike the small-map root above, which
    // holds the names directly.
    PdfDictionary pdfDictionary4 = new PdfDictionary();
    pdfDictionary4.X(PdfName.q3, pdfArray6);
    return pdfDictionary4;
  }

  public static final CoroutineScope createScope(CoroutineContext coroutineContext) {
		// A context that already has a Job element is used as is; otherwise it is extended with
		// the element j9.i_2.a returns.
		return new ContextScope(coroutineContext.get(Job.b_2.a) != null ? coroutineContext : coroutineContext.plus(j9.i_2.a(null, 1, null)));
	}
  
  public static final Integer boxInt(int i) {
    return new Integer(i);
  }
  
  // cp1252 bytes without a character mapping become a space.
  public static byte[] toUtf8Bytes(byte b) {
   try {
     int unsigned = b & 255;
     if (unsigned >= 128 && (unsigned == 129 || unsigned == 141 || unsigned == 143 || unsigned == 144 || unsigned == 157))
       return new byte[]{(byte) 32};
     // Other bytes are decoded through cp1252 and re-encoded. Bytes below 128 come back as the
     // same single byte, while higher ones become two or three UTF-8 bytes.
     return new String(new byte[] { b }, "cp1252").getBytes("UTF-8");
   }
   catch (UnsupportedEncodingException e) {
     // If the runtime lacks either charset, the byte is returned unchanged.
     return new byte[] { b };
   }
 }
 public static float distance(float x1, float y1, float x2, float y2) {
    float dx = x2 - x1;
    float dy = y2 - y1;
    return (float) Math.hypot(dx, dy);
  }
  public static float[] centerPoint(RectF rect) {
    return new float[] { rect.centerX(), rect.centerY() };
  }
  /**
   * Corners in the order left-top, right-top, right-bottom, left-bottom, as x, y pairs.
   */
  public static float[] rectToPoints(RectF rect) {
    float[] points = new float[8];
    points[0] = rect.left;
    points[1] = rect.top;
    points[2] = rect.right;
    points[3] = rect.top;
    points[4] = rect.right;
    points[5] = rect.bottom;
    points[6] = rect.left;
    points[7] = rect.bottom;
    return points;
  }

  public static final boolean isActive(CoroutineScope coroutineScope) {
    Job job = coroutineScope.j().get(Job.b_2.a);
    // A scope whose context has no Job element counts as active.
    return job == null ? true : job.b();
  }
  /**
   * Walks a name tree into map and returns any name still waiting for its value. A leaf array
   * alternates name and value. When the array ends right after a name, that name is returned so
   * the caller passes it into the next sibling. Nodes with PdfName.q3 kids are walked in order,
   * threading the pending name between them; these nodes return null, as do leaves whose pairs all
   * close.
   */
  public static PdfString collectNameTree(PdfDictionary pdfDictionary, HashMap<String, PdfObject> map, PdfString pdfString) {
    PdfArray pdfArray = (PdfArray) com.itextpdf.text.pdf.l_2.p(pdfDictionary.N(PdfName.c4));
    if (pdfArray != null) {
      int i = 0;
      while (i < pdfArray.size()) {
        // A non-null pdfString on entry is the name carried over from the previous node, so the
        // first element here is taken as its value.
        if (pdfString == null) {
          pdfString = (PdfString) com.itextpdf.text.pdf.l_2.p(pdfArray.U(i));
          i++;
        }
        // A name without a value is handed on to the next node.
        if (i >= pdfArray.size()) {
          return pdfString;
        }
        map.put(f0_2.d(pdfString.g(), null), pdfArray.U(i));
        pdfString = null;
        i++;
      }
      return null;
    }
    PdfArray pdfArray2 = (PdfArray) com.itextpdf.text.pdf.l_2.p(pdfDictionary.N(PdfName.q3));
    if (pdfArray2 != null) {
      for (int k = 0; k < pdfArray2.size(); k++) {
        pdfString = collectNameTree((PdfDictionary) com.itextpdf.text.pdf.l_2.p(pdfArray2.U(k)), map, pdfString);
      }
    }
    return null;
  }
  public static float lerp(float start, float end, float t) {
    // t is not clamped: lerp(10, 20, 0.25) gives 12.5, and t of 2 gives 30.
    return (start * (1 - t) +
        end * t);
}
  public static String interleave(String a, String b) {

    int aLen = a.length();
    int bLen = b.length();

    // a must be as long as b or exactly one char longer; any other lengths throw.
    if (aLen - bLen < 0 || aLen - bLen > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }

    StringBuilder interleaved = new StringBuilder(aLen + bLen);

    // For example, "ace" and "bd" give "abcde"; when a is one longer, its last char has no
    // partner.
    for (int i = 0; i < a.length(); i++) {
      interleaved.append(a.charAt(i));
      if (b.length() > i)  interleaved.append(b.charAt(i));
    }

    return interleaved.toString();
  }
  public static <V> V runAsSystem(x3_2<V> block) {
    try {
      // The first attempt runs under the caller's identity. Only a SecurityException leads to the
      // retry below; any other exception goes straight to the caller.
      return block.zza();
    } catch (SecurityException ignored) {
    }

    // The retry runs with the binder calling identity cleared, and finally restores it even when
    // block.zza throws.
    long identity = Binder.clearCallingIdentity();
    try {
      return block.zza();
    } finally {
      Binder.restoreCallingIdentity(identity);
    }
  }
  public static c8.e_2 mergeSources(c8.e_2... sources) {
    // Arrays.asList gives a fixed-size list backed by the sources array, not a copy.
    return new c8.j_2(Arrays.asList(sources));
}
	public static RectF boundingRect(float[] points) {
    RectF rect =
        new RectF(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);
    float x;
    float y;

    // Starting at 1 and stepping by 2 reads x, y pairs; an odd trailing element is ignored.
    for (int i = 1; i < points.length; i += 2) {
      x = points[i - 1];
      y = points[i];

      // Rounds to one decimal place.
      x = (float) Math.round(x * 10) / 10;
      y = (float) Math.round(y * 10) / 10;

      // Rounding happens before comparing: an x of 1.26 gives Math.round(12.6) = 13, and so 1.3.
      rect.left = Math.min(x, rect.left);
      rect.top = Math.min(y, rect.top);
      rect.right = Math.max(x, rect.right);
      rect.bottom = Math.max(y, rect.bottom);
    }

    // With no pairs, the rect stays inverted (left at +inf, right at -inf), and sort swaps the
    // sides so it spans -inf to +inf.
    rect.sort();
    return rect;
  }
}
