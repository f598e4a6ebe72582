#!/usr/bin/env python3
"""Makes R and the compiled resources (target/resources.ap_) with Debian's aapt.

Called by the build (pom.xml, generate-sources) after the AARs are copied to target/aar-files.
aapt 1 does not read some forms that current AARs use, so a copy of each AAR's res is rewritten
first (shared/NOTES.md); the AARs' classes (classes.jar, libs/*.jar) go into target/classes.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def newest(paths):
    times = [os.path.getmtime(os.path.join(d, f)) for p in paths for d, _, fs in os.walk(p) for f in fs]
    times += [os.path.getmtime(p) for p in paths if os.path.isfile(p)]
    return max(times or [0])


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    return text


def copy_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        if api_level(folder) > 29 or folder.startswith("navigation"):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def main(base):
    target = os.path.join(base, "target")
    for aar_file in glob.glob(os.path.join(target, "aar-files", "*.aar")):
        aar = os.path.join(target, "aars", os.path.basename(aar_file)[:-4])
        if not os.path.exists(aar) or os.path.getmtime(aar) < os.path.getmtime(aar_file):
            shutil.rmtree(aar, ignore_errors=True)
            with zipfile.ZipFile(aar_file) as z:
                z.extractall(aar)
    aars = sorted(glob.glob(os.path.join(target, "aars", "*")))
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(base, "src", "main", "res")
    apk = os.path.join(target, "resources.ap_")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist()
                                           if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    if os.path.exists(apk) and os.path.getmtime(apk) > newest([manifest, app_res] + aars):
        return 0
    macros = {}
    for aar in aars:
        for values in glob.glob(os.path.join(aar, "res", "values*", "*.xml")):
            with open(values, encoding="utf-8") as f:
                macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", f.read()))
    res_dirs, packages = [app_res], []
    shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
    for aar in aars:
        r_txt = os.path.join(aar, "R.txt")
        if os.path.isdir(os.path.join(aar, "res")) and os.listdir(os.path.join(aar, "res")):
            dst = os.path.join(target, "aar-res", os.path.basename(aar))
            copy_res(os.path.join(aar, "res"), dst, macros)
            res_dirs.append(dst)
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
                m = re.search(r'package="([^"]+)"', f.read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", r_dir, "-F", apk, "--extra-packages", ":".join(packages)]
    for d in res_dirs:
        cmd += ["-S", d]
    return subprocess.call(cmd)


if __name__ == "__main__":
    sys.exit(main(sys.argv[1] if len(sys.argv) > 1 else "."))
