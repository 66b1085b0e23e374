#!/usr/bin/env python3
"""Build step run by Maven in `initialize`: copies the app sources minus the excluded files,
unpacks the AARs' classes into target/classes, links all resources with aapt (v1) into the
resources .ap_ and writes the R sources (full R for the app packages, each AAR package's R
from its own R.txt names with the final ids)."""
import argparse, os, re, shutil, subprocess, sys, zipfile

p = argparse.ArgumentParser()
for a in ("aars", "work", "classes", "src", "src-copy", "src-excludes", "manifest", "res",
          "framework", "extra-packages", "apk", "r-out"):
    p.add_argument("--" + a, required=True)
o = p.parse_args()


def fresh(d):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


# 1. sources without the excluded files
excl = {os.path.normpath(x) for x in o.src_excludes.split(":") if x}
shutil.rmtree(o.src_copy, ignore_errors=True)
shutil.copytree(o.src, o.src_copy, ignore=lambda d, names: [
    n for n in names if os.path.normpath(os.path.relpath(os.path.join(d, n), o.src)) in excl])

# 2. AARs: classes + res
with open(o.aars) as f:
    aars = sorted(x for x in f.read().strip().split(os.pathsep) if x)
os.makedirs(o.classes, exist_ok=True)
res_dirs, libs = [], []
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
ATTR_TAG = re.compile(r'<attr\s[^>]*name="android:[^>]*>')
FMT = re.compile(r'\s+format="[^"]*"')
for aar in aars:
    key = os.path.basename(aar)[:-4]
    dest = os.path.join(o.work, "aars", key)
    fresh(dest)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libdir = os.path.join(dest, "libs")
    if os.path.isdir(libdir):
        jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(o.classes, [n for n in z.namelist()
                                         if not n.endswith("module-info.class") and not n.startswith("META-INF/versions/")])
    res = os.path.join(dest, "res")
    if os.path.isdir(res) and any(os.scandir(res)):
        for d in os.listdir(res):
            if d.startswith("values"):
                for fn in os.listdir(os.path.join(res, d)):
                    path = os.path.join(res, d, fn)
                    with open(path, encoding="utf-8") as f:
                        text = f.read()
                    new = ATTR_TAG.sub(lambda m: FMT.sub("", m.group(0)),
                                       ID_TAG.sub(r'<item type="id" name="\1"/>', text))
                    if new != text:
                        with open(path, "w", encoding="utf-8") as f:
                            f.write(new)
        res_dirs.append(res)
    rtxt = os.path.join(dest, "R.txt")
    man = os.path.join(dest, "AndroidManifest.xml")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) and os.path.isfile(man):
        with open(man, encoding="utf-8") as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if m:
            libs.append((m.group(1), rtxt))

# 3. aapt
if not os.path.isfile(o.manifest):
    sys.exit("android_prep: no manifest at " + o.manifest)
gen, sym = os.path.join(o.work, "gen"), os.path.join(o.work, "symbols")
fresh(gen)
fresh(sym)
os.makedirs(os.path.dirname(o.apk), exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", o.manifest, "-I", o.framework]
for r in ([o.res] if os.path.isdir(o.res) else []) + res_dirs:
    cmd += ["-S", r]
assets = os.path.join(os.path.dirname(o.manifest), "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-J", gen, "-F", o.apk, "--output-text-symbols", sym, "--extra-packages", o.extra_packages]
rc = subprocess.run(cmd).returncode
if rc:
    sys.exit("android_prep: aapt failed (%d): %s" % (rc, " ".join(cmd)))

# 4. R sources
fresh(o.r_out)
app_pkgs = set()
for root, _, files in os.walk(gen):
    for fn in files:
        rel = os.path.relpath(root, gen)
        os.makedirs(os.path.join(o.r_out, rel), exist_ok=True)
        with open(os.path.join(root, fn)) as f:
            text = re.sub(r"/\*.*?\*/\s*", "", f.read(), flags=re.S)
        with open(os.path.join(o.r_out, rel, fn), "w") as f:
            f.write(text)
        app_pkgs.add(rel.replace(os.sep, "."))

final = {}
with open(os.path.join(sym, "R.txt")) as f:
    for line in f:
        t, typ, name, val = line.rstrip("\n").split(" ", 3)
        final[(typ, name)] = (t, val)

wanted = {}
for pkg, rtxt in libs:
    if pkg in app_pkgs:
        continue
    with open(rtxt) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                wanted.setdefault(pkg, set()).add((parts[1], parts[2]))
for pkg, names in sorted(wanted.items()):
    types = {}
    for typ, name in sorted(names):
        if (typ, name) in final:
            types.setdefault(typ, []).append((name,) + final[(typ, name)])
    out = ["package %s;\n\npublic final class R {\n" % pkg]
    for typ, fields in sorted(types.items()):
        out.append("  public static final class %s {\n" % typ)
        for name, t, val in fields:
            out.append("    public static final %s %s = %s;\n" % (t, name, val))
        out.append("  }\n")
    out.append("}\n")
    d = os.path.join(o.r_out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("".join(out))
print("android_prep: %d AARs, %d res dirs, R for %d app + %d library packages"
      % (len(aars), len(res_dirs), len(app_pkgs), len(wanted)))
