#!/usr/bin/env python3
"""Makes the app's resources with Debian's aapt2.

resources.py ROOT AAR_DIR OUT GEN_JAVA
- compiles each AAR's res/ (AAR_DIR/<name>/res, from build/unpack-aars.sh) and ROOT/src/main/res,
- links them against Debian's framework-res.apk into OUT/resources.apk (the apk Robolectric loads),
- writes R for com.lanlatix.weparty and every other R package the code imports (full R, --extra-packages),
  and for each AAR package an R holding just that AAR's symbols (from its R.txt), under GEN_JAVA,
- writes OUT/config/com/android/tools/test_config.properties for Robolectric.
"""
import concurrent.futures
import os
import re
import shutil
import subprocess
import sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.lanlatix.weparty"
R_IMPORT = re.compile(r"^import\s+([\w.]+)\.R\s*;?\s*$", re.M)
R_USE = re.compile(r"(?<![\w.])R\.(string|id|layout|drawable|color|dimen|style|styleable|attr|anim|array|font|mipmap|integer|raw|xml|bool|plurals|animator)\.")
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)


def run(cmd):
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode:
        sys.stderr.write(" ".join(cmd) + "\n" + proc.stdout + proc.stderr)
        sys.exit(proc.returncode)


def newest(path):
    stamp = os.path.getmtime(path)
    for base, _, files in os.walk(path):
        for name in files:
            stamp = max(stamp, os.path.getmtime(os.path.join(base, name)))
    return stamp


def compile_res(res_dir, out_zip):
    if os.path.exists(out_zip) and os.path.getmtime(out_zip) >= newest(res_dir):
        return out_zip
    run(["aapt2", "compile", "--dir", res_dir, "-o", out_zip])
    return out_zip


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        match = re.search(r'package="([\w.]+)"', f.read())
    return match.group(1) if match else None


def code_r_packages(source_dirs):
    """Packages whose R the project's code reads: imported R classes, and the file's own package."""
    found = set()
    for source_dir in source_dirs:
        for base, _, files in os.walk(source_dir):
            for name in files:
                if not name.endswith((".kt", ".java")):
                    continue
                with open(os.path.join(base, name), encoding="utf-8", errors="replace") as f:
                    text = f.read()
                imports = R_IMPORT.findall(text)
                found.update(imports)
                if not imports and R_USE.search(text):
                    package = PACKAGE.search(text)
                    if package:
                        found.add(package.group(1))
    return found


def read_symbols(path):
    """{(type, name): (java type, value)} from an R.txt."""
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, keys, symbols, gen_java):
    by_type = {}
    for kind, name in sorted(keys):
        if (kind, name) in symbols:
            by_type.setdefault(kind, []).append((name, symbols[(kind, name)]))
        elif kind == "styleable" and "_android_" in name and (kind, name.replace("_android_", "_", 1)) in symbols:
            # android:lStar is dropped for API-29 framework-res: its index reads the app attr lStar
            by_type.setdefault(kind, []).append((name, symbols[(kind, name.replace("_android_", "_", 1))]))
    lines = [f"package {package};", "", "public final class R {"]
    for kind, entries in sorted(by_type.items()):
        lines.append(f"  public static final class {kind} {{")
        for name, (java_type, value) in entries:
            value = value.strip()
            lines.append(f"    public static final {java_type} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    out = os.path.join(gen_java, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    root, aar_dir, out, gen_java = sys.argv[1:5]
    compiled = os.path.join(out, "compiled")
    os.makedirs(compiled, exist_ok=True)
    aars = sorted(d for d in os.listdir(aar_dir) if os.path.isdir(os.path.join(aar_dir, d, "res")))
    with concurrent.futures.ThreadPoolExecutor(os.cpu_count()) as pool:
        lib_zips = list(pool.map(lambda d: compile_res(os.path.join(aar_dir, d, "res"),
                                                       os.path.join(compiled, d + ".zip")), aars))
    inputs = []
    for zip_path in lib_zips:
        inputs += ["-R", zip_path]
    app_res = os.path.join(root, "src", "main", "res")
    if os.path.isdir(app_res):
        inputs += ["-R", compile_res(app_res, os.path.join(compiled, "app.zip"))]

    lib_packages = {}
    for d in os.listdir(aar_dir):
        manifest = os.path.join(aar_dir, d, "AndroidManifest.xml")
        r_txt = os.path.join(aar_dir, d, "R.txt")
        if os.path.exists(manifest) and os.path.exists(r_txt):
            lib_packages.setdefault(manifest_package(manifest), []).append(r_txt)
    code_packages = code_r_packages([os.path.join(root, "src", "main", "java"), os.path.join(root, "stubs")])
    extra = sorted(p for p in code_packages if p != APP_PACKAGE and p not in lib_packages)

    shutil.rmtree(gen_java, ignore_errors=True)
    os.makedirs(gen_java)
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(out, "resources.apk")
    r_txt = os.path.join(out, "R.txt")
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", manifest, "--auto-add-overlay",
           "--java", gen_java, "--output-text-symbols", r_txt, "-o", apk]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    stable_ids = os.path.join(root, "src", "main", "resource-ids.txt")
    if os.path.exists(stable_ids):
        # ids kept without making the resource public (a public attr sends the others to ^attr-private)
        cmd += ["--stable-ids", stable_ids]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd + inputs)

    symbols = read_symbols(r_txt)
    for package, files in lib_packages.items():
        if package in code_packages and package != APP_PACKAGE and package not in lib_packages:
            continue
        keys = set()
        for path in files:
            keys.update(read_symbols(path).keys())
        write_library_r(package, keys, symbols, gen_java)

    config = os.path.join(out, "config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={os.path.abspath(apk)}\n")
        f.write(f"android_merged_manifest={os.path.abspath(manifest)}\n")
        f.write(f"android_merged_assets={os.path.abspath(assets)}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
