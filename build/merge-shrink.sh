#!/usr/bin/env bash
# git merge driver for excluded-sources.txt: a 3-way set merge (a path one side removed stays removed, one side added stays added).
# Set up once per clone: git config merge.shrink.driver "bash build/merge-shrink.sh %A %B %O"
set -euo pipefail
A="$1"; B="$2"; O="${3:-}"
if [ -z "$O" ]; then comm -12 <(sort -u "$A") <(sort -u "$B") > "$A.merged"; else
python3 - "$A" "$B" "$O" > "$A.merged" <<'PY'
import sys
r=lambda p:set(l.strip() for l in open(p) if l.strip())
a,b,o=r(sys.argv[1]),r(sys.argv[2]),r(sys.argv[3])
print('\n'.join(sorted((a&b)|(a-o)|(b-o))))
PY
fi
mv "$A.merged" "$A"
