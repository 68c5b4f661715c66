#!/usr/bin/env python3
"""Copies src/main/java to target/app-src, less the files that not-in-build.txt lists (the first commit's
files that do not compile yet). Usage: app-src.py <basedir> <builddir>"""
import os, shutil, sys
base, out = sys.argv[1], sys.argv[2]
src, dest = os.path.join(base, 'src/main/java'), os.path.join(out, 'app-src')
left = set()
for line in open(os.path.join(base, 'not-in-build.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        left.add(line)
shutil.rmtree(dest, ignore_errors=True)
for dp, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), src)
        if rel in left or os.path.dirname(rel) + '/' in left:
            continue
        os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(dp, f), os.path.join(dest, rel))
