#!/usr/bin/env bash
# Turns hand-written R.java files (public static final int NAME = DECIMAL;) into an
# aapt v1 pinned-ids file (aapt public.xml syntax) for tools/aapt-resources.sh.  Run it again whenever such an R changes:
#   tools/r2public.sh src/main/java/com/im/def/R.java src/main/java/androidx/recyclerview/R.java > src/main/pinned-ids.xml
set -euo pipefail
awk '
  /static final class [a-z_]+/ { match($0, /class [a-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6); next }
  type != "" && type != "styleable" && /static final int [A-Za-z0-9_]+ *= *[0-9]+ *;/ {
    line = $0; sub(/.*static final int /, "", line); split(line, kv, /[ =;]+/)
    printf "%s %s 0x%08x\n", type, kv[1], kv[2]
  }' "$@" | sort -u | awk '
  { key = $1 "/" $2; if (key in seen && seen[key] != $3) { print "conflicting ids for " key > "/dev/stderr"; bad = 1 }
    if ($3 in byid && byid[$3] != key) { print "id " $3 " used by " byid[$3] " and " key > "/dev/stderr"; bad = 1 }
    seen[key] = $3; byid[$3] = key; rows[n++] = $0 }
  END { if (bad) exit 1
        print "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
        print "<!-- Ids that must not move (they are compiled into hand-made R classes). aapt public.xml syntax,\n     aapt2-style type ids; tools/aapt-resources.sh hands them to aapt. Regenerate with tools/r2public.sh. -->"
        print "<resources>"
        for (i = 0; i < n; i++) { split(rows[i], f, " "); printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", f[1], f[2], f[3] }
        print "</resources>" }'
