#!/bin/bash
# Copies the main source roots (src/main/java, stubs/java) into <build-dir>/filtered-sources, less the
# files named in the excludes list (one path a line, relative to the project; a path ending in / names a
# folder), and prints how many of the first commit's files are compiled and how many are left out.
# Usage: filter-sources.sh <basedir> <build-dir> <excludes-file>
set -euo pipefail
BASE=$1; OUT=$2/filtered-sources; EXCLUDES=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
python3 - "$OUT" "$EXCLUDES" <<'PY'
import os, shutil, subprocess, sys
out, excludes = sys.argv[1], sys.argv[2]
ex = [l.strip() for l in open(excludes) if l.strip() and not l.startswith('#')] if os.path.exists(excludes) else []
ex = [os.path.relpath(e) + '/' * e.endswith('/') if os.path.isabs(e) else e for e in ex]  # absolute paths too
files, dirs = {e for e in ex if not e.endswith('/')}, tuple(e for e in ex if e.endswith('/'))
for f in files:
    if not os.path.exists(f):
        sys.exit(f'excludes list names a file that does not exist: {f}')
first = set()
try:
    root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
    first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', root, 'src/main/java'], capture_output=True, text=True).stdout.split())
except (IndexError, OSError):
    pass
built = left = 0
for top in ('src/main/java', 'stubs/java'):
    for d, _, names in os.walk(top):
        for n in names:
            p = os.path.join(d, n)
            if not n.endswith(('.java', '.kt')):
                continue
            if p in files or p.startswith(dirs):
                left += p in first
                continue
            built += p in first
            dst = os.path.join(out, os.path.relpath(p, top))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(p, dst)
print(f'first-commit source files: {built} compiled, {left} left out (of {len(first)})')
PY
