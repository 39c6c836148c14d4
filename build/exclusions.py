#!/usr/bin/env python3
"""Recomputes excluded-sources.txt: the first-commit files that don't compile yet.

Starts from the files that stay out for good (PERMANENT: second copies of a class), compiles, adds every file that has a compile error, and repeats until the rest compiles. The list
only shrinks: a file that was not listed before is never added; if one would be, the script stops and
says so. It then reports which of the listed files now compile (they leave the list).
Usage: python3 build/exclusions.py   (from the project root; takes a few minutes)
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "excluded-sources.txt")
COPY = "/app/target/src-copy/"
PERMANENT = re.compile(r"^src/main/java/com/lanlatix/weparty/R(\.\d)?\.java$")
ERROR = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))[:\[]")


def read_list():
    with open(LIST, encoding="utf-8") as f:
        return [line.strip() for line in f if line.strip()]


def write_list(excluded):
    with open(LIST, "w", encoding="utf-8") as f:
        f.writelines(path + "\n" for path in sorted(excluded))


def failing_files():
    # from the root, so that android-deps comes from the reactor, not from the shared local repository
    proc = subprocess.run(["mvn", "-B", "-o", "-q", "compile", "-pl", "app", "-am"], cwd=ROOT,
                          capture_output=True, text=True)
    files = set()
    for line in proc.stdout.splitlines():
        match = ERROR.match(line)
        if match and COPY in match.group(1):
            files.add(match.group(1).split(COPY, 1)[1])
    if proc.returncode and not files:
        sys.stdout.write(proc.stdout[-5000:])
        sys.exit("build failed with no file to exclude")
    return files


def main():
    listed = read_list()
    excluded = {path for path in listed if PERMANENT.match(path)}
    done = False
    try:
        while True:
            write_list(excluded)
            failing = failing_files()
            if not failing:
                break
            new = failing - set(listed)
            if new:
                sys.exit("these files were built before and fail now:\n" + "\n".join(sorted(new)))
            excluded |= failing
            print(f"{len(failing)} more files fail; {len(excluded)} excluded")
        done = True
    finally:
        if not done:
            write_list(set(listed))  # the list as it was
    back = sorted(set(listed) - excluded)
    print(f"{len(excluded)} files excluded; {len(back)} came back into the build")
    for path in back:
        print("  +", path)


if __name__ == "__main__":
    main()
