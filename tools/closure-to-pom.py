#!/usr/bin/env python3
"""Turn aar-closure.py output (g:a:v:packaging lines on stdin) into <dependency> elements.
Every entry gets an exclusion of *:* so that Maven never chases the jar-typed AAR references
that Gradle-published POMs contain; the closure already lists everything."""
import sys
scope = sys.argv[1] if len(sys.argv) > 1 else 'compile'
for line in sys.stdin:
    line = line.strip()
    if not line or line.startswith('#'):
        continue
    g, a, v, p = line.split(':')
    if g == 'org.jetbrains.kotlin':
        continue  # kotlin-stdlib is declared once in the pom, at the Kotlin compiler's version
    t = f'<type>{p}</type>' if p in ('aar', 'pom') else ''
    # AndroidX-style POMs: closure is complete, cut Maven's own (jar-typed) traversal.
    # Plain jar libraries (coroutines, okhttp, ...): let Maven resolve their trees.
    # pom-packaged Kotlin multiplatform roots: Maven follows them to their -jvm jars
    cut = p != 'pom' and (p == 'aar' or g.startswith(('androidx.', 'com.google.android', 'com.google.firebase'))
                          or a == 'kotlinx-coroutines-play-services')
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>' if cut else ''
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
          f'<scope>{scope}</scope>{ex}</dependency>')
