#!/usr/bin/env bash
# git merge driver for excluded-sources.txt (the list only shrinks): keeps the paths both sides still list.
# Set up once per clone: git config merge.shrink.driver 'bash build/merge-shrink.sh %A %B'
set -euo pipefail
comm -12 <(sort -u "$1") <(sort -u "$2") > "$1.merged"
mv "$1.merged" "$1"
