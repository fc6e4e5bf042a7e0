#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Copies src/main/java to target/app-src, less the files that README.md leaves out.
2. Unpacks each AAR that Maven copied to target/aars: its classes into target/classes (test
   AARs into target/test-classes), its resources and manifest package for aapt.
3. Rewrites the AARs' resources to what Debian's aapt (v1) accepts and links them with the
   app's own into target/resources.ap_ and the R classes in target/generated-sources/r.
4. Writes the test_config.properties with which Robolectric loads that manifest and table.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
PKG = "zalrorio.camscanner.documentscanner.scannerapp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def left_out():
    """Paths named in README.md's 'Files left out' section: lines '- `path` ...'."""
    out, on = set(), False
    for line in open(os.path.join(ROOT, "README.md"), encoding="utf-8"):
        if line.startswith("## "):
            on = line.strip().lower().startswith("## files left out")
        elif on:
            out.update(re.findall(r"`(src/main/java/[^`]+)`", line))
    return out


def copy_sources():
    dest = os.path.join(T, "app-src")
    shutil.rmtree(dest, ignore_errors=True)
    skip = left_out()
    src = os.path.join(ROOT, "src", "main", "java")
    for d, _, files in os.walk(src):
        for f in files:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, ROOT)
            if rel in skip or any(rel.startswith(s.rstrip("/") + "/") for s in skip):
                continue
            q = os.path.join(dest, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            shutil.copy2(p, q)


def unpack(aar_dir, classes):
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for f in sorted(os.listdir(aar_dir)):
        if not f.endswith(".aar"):
            continue
        out = os.path.join(T, "aar", f[:-4])
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aar_dir, f)) as z:
                z.extractall(out)
            fix_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        jars = [os.path.join(out, "classes.jar")]
        libdir = os.path.join(out, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if n.endswith(".class") or n.endswith(".kotlin_module") or n.startswith("META-INF/services/"):
                            z.extract(n, classes)
        m = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', m).group(1)
        libs.append((f, pkg, os.path.join(out, "res")))
    return libs


STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*[^/]>)(.*?)(</declare-styleable>)", re.S)


def fix_res(res):
    """The rewrites that aapt v1 needs (aapt2 takes these as they are)."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            s = open(p, encoding="utf-8").read()
            t = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', s)
            t = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', t)
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", t)

            def styleable(m):
                seen, body = set(), []
                for a in re.findall(r"<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>", m.group(2), re.S):
                    name = re.search(r'name="([^"]+)"', a).group(1)
                    if name in seen:
                        continue
                    seen.add(name)
                    if name.startswith("android:"):
                        a = re.sub(r'\s+format="[^"]*"', "", a)
                    body.append(a)
                return m.group(1) + "\n    " + "\n    ".join(body) + "\n" + m.group(3)

            t = STYLEABLE.sub(styleable, t)
            if t != s:
                open(p, "w", encoding="utf-8").write(t)


def ids_file(res_dirs):
    names = set()
    for res in res_dirs:
        for d, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    names.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", open(os.path.join(d, f), encoding="utf-8", errors="replace").read()))
    gen = os.path.join(T, "ids-res", "values")
    os.makedirs(gen, exist_ok=True)
    with open(os.path.join(gen, "ids.xml"), "w") as o:
        o.write("<resources>\n" + "".join(f'  <item type="id" name="{n}"/>\n' for n in sorted(names)) + "</resources>\n")
    return os.path.dirname(gen)


def link(libs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res = os.path.join(ROOT, "src", "main", "res")
    res = [app_res] + [r for _, _, r in libs if os.path.isdir(r)]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", os.path.join(T, "resources.ap_")]
    extra = sorted({p for _, p, r in libs if os.path.isdir(r)} - {PKG})
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    for r in res:
        cmd += ["-S", r]
    cmd += ["-S", ids_file(res)]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    core = os.path.join(gen, "androidx", "core", "R.java")
    if os.path.exists(core):
        s = open(core).read()
        m = re.search(r"public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);", s)
        if m and "ColorStateListItem_android_lStar" not in s:
            s = s.replace(m.group(0), m.group(0) + f"\n        public static final int ColorStateListItem_android_lStar={m.group(1)};")
            open(core, "w").write(s)


def main():
    copy_sources()
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    libs = unpack(os.path.join(T, "aars", "main"), classes)
    main_names = {f for f, _, _ in libs}
    test_dir = os.path.join(T, "aars", "test")
    tmp = os.path.join(T, "aars", "test-only")
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(tmp)
    for f in os.listdir(test_dir) if os.path.isdir(test_dir) else []:
        if f not in main_names:
            shutil.copy2(os.path.join(test_dir, f), tmp)
    unpack(tmp, test_classes)
    link(libs)
    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    assets = os.path.join(ROOT, "src", "main", "assets")
    with open(os.path.join(cfg, "test_config.properties"), "w") as o:
        o.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\n"
                f"android_merged_assets={assets}\n"
                f"android_custom_package={PKG}\n")
    # the app loads OpenCV as "opencv_java4" (an APK's lib); the desktop jar holds it for this machine
    repo = sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser("~/.m2/repository")
    jar = os.path.join(repo, "org/openpnp/opencv/4.9.0-0/opencv-4.9.0-0.jar")
    arch = "ARMv8" if os.uname().machine in ("aarch64", "arm64") else "x86_64"
    os.makedirs(os.path.join(T, "natives"), exist_ok=True)
    with zipfile.ZipFile(jar) as z, open(os.path.join(T, "natives", "libopencv_java4.so"), "wb") as o:
        o.write(z.read(f"nu/pattern/opencv/linux/{arch}/libopencv_java490.so"))


if __name__ == "__main__":
    sys.exit(main())
