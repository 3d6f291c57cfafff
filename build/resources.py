#!/usr/bin/env python3
"""Builds the Android side of the Maven build: unpacks the AARs that copy-dependencies put in target/aars
(their classes.jar into target/classes), rewrites a copy of their resources into a form that Debian's aapt 1
accepts, runs aapt over src/main/res and them, writes the app R (nested classes made non-final), one small R per
library package whose nested classes extend the app's, and Robolectric's test_config.properties.

usage: resources.py <project dir> <build dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

project, build, framework = sys.argv[1:4]
aars = os.path.join(build, "aars")
unpacked = os.path.join(build, "aar-res")
classes = os.path.join(build, "classes")
r_dir = os.path.join(build, "generated-sources", "r")
app_package = "com.valvanix.colorpicker"


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # aapt 1 takes a framework attr inside declare-styleable only without a format.
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    # a percentage dimen is a fraction for aapt 1
    for name in re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text):
        text = text.replace("@dimen/%s<" % name, "@fraction/%s<" % name)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
    return text


def fix_layout(text):
    return re.sub(r'"@id/', '"@+id/', text)


def qualifier_too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) >= 30 for q in folder.split("-")[1:])


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    target = os.path.join(unpacked, name)
    package = None
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as jz:
                    for member in jz.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF/"):
                            jz.extract(member, classes)
            elif entry == "AndroidManifest.xml":
                package = re.search(r'package="([^"]+)"', z.read(entry).decode()).group(1)
            elif entry.startswith("res/") and not entry.endswith("/"):
                folder = entry.split("/")[1]
                if qualifier_too_new(folder):
                    continue
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    text = fix_values(text) if folder.startswith("values") else fix_layout(text)
                    data = text.encode("utf-8")
                out = os.path.join(target, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(data)
    res = os.path.join(target, "res")
    return package, (res if os.path.isdir(res) else None)


def main():
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    packages, res_dirs = set(), []
    for aar in sorted(os.listdir(aars)):
        if aar.endswith(".aar"):
            package, res = unpack(os.path.join(aars, aar))
            if package and package != app_package:
                packages.add(package)
            if res:
                res_dirs.append(res)
    os.makedirs(r_dir)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
               "-I", framework, "-S", os.path.join(project, "src/main/res")]
    for res in res_dirs:
        command += ["-S", res]
    apk = os.path.join(build, "resources.ap_")
    command += ["-J", r_dir, "-F", apk]
    subprocess.run(command, check=True)
    app_r = os.path.join(r_dir, *app_package.split("."), "R.java")
    with open(app_r) as f:
        text = f.read().replace("public static final class", "public static class")
    with open(app_r, "w") as f:
        f.write(text)
    nested = re.findall(r"public static class (\w+) \{", text)
    for package in sorted(packages):
        folder = os.path.join(r_dir, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (n, app_package, n) for n in nested)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))
    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    assets = os.path.join(project, "src/main/assets")
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(project, "src/main/AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % app_package)


main()
